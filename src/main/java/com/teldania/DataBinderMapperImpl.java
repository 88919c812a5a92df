/*
 * Maps layout resource ids to the generated data-binding classes of this module. getDataBinder
 * turns a resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string and constructs the matching
 * BindingImpl. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns BR variable ids back into names. collectDependencies names the
 * base-adapters mapper as the one other mapper.
 */
package com.teldania;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldania.databinding.ActivityNotificationsBindingImpl;
import com.teldania.databinding.FragmentDialogCheckAppVersionBindingImpl;
import com.teldania.databinding.FragmentDialogDebugBindingImpl;
import com.teldania.databinding.FragmentDialogNotificationBindingImpl;
import com.teldania.databinding.ItemPushNotificationBindingImpl;
import com.teldania.databinding.LayoutAccountBindingImpl;
import com.teldania.databinding.ViewEmptyBindingImpl;
import com.teldania.databinding.ViewErrorBindingImpl;
import com.teldania.databinding.ViewTableBitcoinStatusBindingImpl;
import com.teldania.databinding.ViewTableBitcoinTotalBindingImpl;
import com.teldania.databinding.ViewTableCashStatusBindingImpl;
import com.teldania.databinding.ViewTableCashTotalBindingImpl;
import com.teldania.databinding.ViewTableStockStatusBindingImpl;
import com.teldania.databinding.ViewTableStockTotalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get yields 0 for an absent key, and getDataBinder
   * treats 0 as a layout this module does not handle.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 1;

  private static final int LAYOUT_FRAGMENTDIALOGCHECKAPPVERSION = 2;

  private static final int LAYOUT_FRAGMENTDIALOGDEBUG = 3;

  private static final int LAYOUT_FRAGMENTDIALOGNOTIFICATION = 4;

  private static final int LAYOUT_ITEMPUSHNOTIFICATION = 5;

  private static final int LAYOUT_LAYOUTACCOUNT = 6;

  private static final int LAYOUT_VIEWEMPTY = 7;

  private static final int LAYOUT_VIEWERROR = 8;

  private static final int LAYOUT_VIEWTABLEBITCOINSTATUS = 9;

  private static final int LAYOUT_VIEWTABLEBITCOINTOTAL = 10;

  private static final int LAYOUT_VIEWTABLECASHSTATUS = 11;

  private static final int LAYOUT_VIEWTABLECASHTOTAL = 12;

  private static final int LAYOUT_VIEWTABLESTOCKSTATUS = 13;

  private static final int LAYOUT_VIEWTABLESTOCKTOTAL = 14;

  /**
   * Maps resource id to local id. Its 14 entries match the 14 LAYOUT_ constants and the 14 switch
   * cases in getDataBinder, so adding a layout means touching all three.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_check_app_version, LAYOUT_FRAGMENTDIALOGCHECKAPPVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_debug, LAYOUT_FRAGMENTDIALOGDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_notification, LAYOUT_FRAGMENTDIALOGNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_notification, LAYOUT_ITEMPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_account, LAYOUT_LAYOUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error, LAYOUT_VIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_bitcoin_status, LAYOUT_VIEWTABLEBITCOINSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_bitcoin_total, LAYOUT_VIEWTABLEBITCOINTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_cash_status, LAYOUT_VIEWTABLECASHSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_cash_total, LAYOUT_VIEWTABLECASHTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_stock_status, LAYOUT_VIEWTABLESTOCKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_table_stock_total, LAYOUT_VIEWTABLESTOCKTOTAL);
  }

  /**
   * The ids 0 to 8 here must match the BR constants, since convertBrIdToString answers only from
   * this table. As a nested holder class, it is initialised only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionModel");
      sKeys.put(2, "background");
      sKeys.put(3, "body");
      sKeys.put(4, "date");
      sKeys.put(5, "isShown");
      sKeys.put(6, "logo");
      sKeys.put(7, "title");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder expects on a root view, which keeps
   * getLayoutId and getDataBinder consistent for every layout. Like InnerBrLookup, it is built on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_notifications_0", com.teldania.R.layout.activity_notifications);
      sKeys.put("layout/fragment_dialog_check_app_version_0", com.teldania.R.layout.fragment_dialog_check_app_version);
      sKeys.put("layout/fragment_dialog_debug_0", com.teldania.R.layout.fragment_dialog_debug);
      sKeys.put("layout/fragment_dialog_notification_0", com.teldania.R.layout.fragment_dialog_notification);
      sKeys.put("layout/item_push_notification_0", com.teldania.R.layout.item_push_notification);
      sKeys.put("layout/layout_account_0", com.teldania.R.layout.layout_account);
      sKeys.put("layout/view_empty_0", com.teldania.R.layout.view_empty);
      sKeys.put("layout/view_error_0", com.teldania.R.layout.view_error);
      sKeys.put("layout/view_table_bitcoin_status_0", com.teldania.R.layout.view_table_bitcoin_status);
      sKeys.put("layout/view_table_bitcoin_total_0", com.teldania.R.layout.view_table_bitcoin_total);
      sKeys.put("layout/view_table_cash_status_0", com.teldania.R.layout.view_table_cash_status);
      sKeys.put("layout/view_table_cash_total_0", com.teldania.R.layout.view_table_cash_total);
      sKeys.put("layout/view_table_stock_status_0", com.teldania.R.layout.view_table_stock_status);
      sKeys.put("layout/view_table_stock_total_0", com.teldania.R.layout.view_table_stock_total);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_error looks up to 8, so the LAYOUT_VIEWERROR case runs. A root tag of
    // "layout/view_error_0" yields a ViewErrorBindingImpl, and any other tag throws
    // IllegalArgumentException. A layout absent from the table gives 0 and skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected here with a RuntimeException, before
      // any case is tried, instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows one pattern: the tag must equal that layout's own tag string. A view
        // inflated from a different layout is therefore refused even when the resource id matched.
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGCHECKAPPVERSION: {
          if("layout/fragment_dialog_check_app_version_0".equals(tag)) {
            return new FragmentDialogCheckAppVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_check_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGDEBUG: {
          if("layout/fragment_dialog_debug_0".equals(tag)) {
            return new FragmentDialogDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGNOTIFICATION: {
          if("layout/fragment_dialog_notification_0".equals(tag)) {
            return new FragmentDialogNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUSHNOTIFICATION: {
          if("layout/item_push_notification_0".equals(tag)) {
            return new ItemPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACCOUNT: {
          if("layout/layout_account_0".equals(tag)) {
            return new LayoutAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_account is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          if("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERROR: {
          if("layout/view_error_0".equals(tag)) {
            return new ViewErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLEBITCOINSTATUS: {
          if("layout/view_table_bitcoin_status_0".equals(tag)) {
            return new ViewTableBitcoinStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_bitcoin_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLEBITCOINTOTAL: {
          if("layout/view_table_bitcoin_total_0".equals(tag)) {
            return new ViewTableBitcoinTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_bitcoin_total is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLECASHSTATUS: {
          if("layout/view_table_cash_status_0".equals(tag)) {
            return new ViewTableCashStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_cash_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLECASHTOTAL: {
          if("layout/view_table_cash_total_0".equals(tag)) {
            return new ViewTableCashTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_cash_total is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLESTOCKSTATUS: {
          if("layout/view_table_stock_status_0".equals(tag)) {
            return new ViewTableStockStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_stock_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTABLESTOCKTOTAL: {
          if("layout/view_table_stock_total_0".equals(tag)) {
            return new ViewTableStockTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_table_stock_total is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the table, since every local id from 1 to 14 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null. The switch has no cases, so for a known
   * layout the first view's tag is still checked for null, and the method then returns null as
   * well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same value this class uses elsewhere for "no
    // layout".
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one entry, the base-adapters mapper from the data-binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}

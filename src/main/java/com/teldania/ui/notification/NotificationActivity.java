/*
 * Shows stored notifications in a list fed by ViewModel's stream, and reports which rows the user
 * has seen. Each emitted list is diffed against the adapter's current items. The new list is
 * stored without a full refresh, and then only the changes are dispatched. After every layout pass
 * the layout manager reports each completely visible position to the view model as shown. A swipe
 * removes an item by its position. onDestroy ends the list subscription and then the view model's
 * own upstream subscription.
 */
package com.teldania.ui.notification;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.R;
import com.teldania.databinding.ActivityNotificationsBinding;
import com.teldania.firebase.notification.NotificationInteractor;
import com.teldania.ui.common.BaseActivity;
import com.teldania.ui.common.BaseDiffCallback;
import com.teldania.ui.common.FactoryAdapter;
import com.teldania.ui.notification.notificationitem.NotificationViewHolder;
import com.teldania.ui.notification.notificationitem.NotificationViewModel;
import com.jude.easyrecyclerview.EasyRecyclerView;

import rx.Subscription;

public class NotificationActivity extends BaseActivity {

  private ActivityNotificationsBinding binding;
  private FactoryAdapter<NotificationViewModel> adapter =
      new FactoryAdapter<>(this, new NotificationViewHolder.Factory());
  private ViewModel viewModel;
  private Subscription subscription;
  /**
   * After each layout pass, marks each completely visible position as shown; partly visible rows
   * are skipped. If either finder returns -1 (no such row), nothing is reported. Example: rows 2
   * to 5 fully visible gives onShowNotification(2), (3), (4) and (5).
   */
  private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      super.onLayoutChildren(recycler, state);
      int firstVisiblePosition = findFirstCompletelyVisibleItemPosition();
      int lastVisiblePosition = findLastCompletelyVisibleItemPosition();
      if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
        for (int i = firstVisiblePosition;
             i <= lastVisiblePosition;
             i++) { viewModel.onShowNotification(i); }
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications);
    initRecyclerView();
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    viewModel = new ViewModel(NotificationInteractor.getInstance());
    // The diff is computed from the adapter's current items before setWithNoUpdate replaces them.
    // dispatchUpdatesTo then sends item-level inserts, removals and moves instead of reloading the
    // whole list.
    subscription = viewModel.notificationViewModels.subscribe(notificationViewModels -> {
      DiffUtil.DiffResult result =
          DiffUtil.calculateDiff(new BaseDiffCallback(adapter.getItems(), notificationViewModels));
      adapter.setWithNoUpdate(notificationViewModels);
      result.dispatchUpdatesTo(adapter);
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscription.unsubscribe();
    viewModel.destroy();
  }

  private void initRecyclerView() {
    EasyRecyclerView rvNotifications = binding.rvNotifications;
    rvNotifications.setAdapter(adapter);
    rvNotifications.setLayoutManager(linearLayoutManager);
    // A swiped position goes to the view model, which deletes the notification with that
    // position's id. The row then disappears when the resulting list arrives through the
    // subscription above.
    ItemTouchHelper.Callback callback =
        new SimpleItemTouchHelperCallback(position -> viewModel.onRemoveItem(position));

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(rvNotifications.getRecyclerView());
  }
}

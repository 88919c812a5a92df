/*
 * Defines and migrates the app's local SQLite schema. The Android framework opens the database
 * file by name. It calls onCreate on a fresh file, or onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate issues one CREATE TABLE IF NOT EXISTS per table, so it can be rerun
 * at the end of each upgrade path. That rerun adds any tables still missing without touching
 * existing ones or their rows. onUpgrade either drops everything and rebuilds, or adds columns to
 * older tables before the rerun.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * File name handed to the framework; the data lives under this name in the app's database
	 * directory.
	 */
	public static final String DATABASE_NAME = "igic.db";

    /**
     * Raising this makes the framework call onUpgrade on the next open, with the stored version as
     * oldVersion. The switch in onUpgrade must then handle that old value.
     */
    public static final int DATABASE_VERSION = 4;

	/**
	 * Created once in the constructor and held for the life of this helper.
	 */
	private final AuxiliaryDataDbHelper innerHelper;
	
	/**
	 * Passing null as the cursor factory selects the default cursors. The framework defers opening
	 * or creating the file until a database is first requested, so no schema work happens here.
	 */
	public DbHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		innerHelper = new AuxiliaryDataDbHelper();
	}
	
	/**
	 * Tables fall into groups with shared shapes: merchants and favorites have identical columns,
	 * extras adds commission_was, and hot_deals is coupons plus merchant_name. UNIQUE on
	 * vendor_id, coupon_id, category_id and token allows one row per key in each table, so a
	 * second insert with the same key breaks the constraint.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//create the merchants table
		db.execSQL("CREATE TABLE IF NOT EXISTS merchants(_id INTEGER PRIMARY KEY,vendor_id INTEGER UNIQUE,name TEXT,commission REAL,exception_info TEXT,description TEXT,gift_card INTEGER,is_favorite INTEGER,affiliate_url TEXT,owners_benefit INTEGER,MemberROSD TEXT,logo_url TEXT )");

		//create the favorites table
		db.execSQL("CREATE TABLE IF NOT EXISTS favorites(_id INTEGER PRIMARY KEY,vendor_id INTEGER UNIQUE,name TEXT,commission REAL,exception_info TEXT,description TEXT,gift_card INTEGER,is_favorite INTEGER,affiliate_url TEXT,owners_benefit INTEGER,MemberROSD TEXT,logo_url TEXT )");

		//create the extras table
		db.execSQL("CREATE TABLE IF NOT EXISTS extras(_id INTEGER PRIMARY KEY,vendor_id INTEGER UNIQUE,name TEXT,commission REAL,exception_info TEXT,description TEXT,gift_card INTEGER,is_favorite INTEGER,affiliate_url TEXT,commission_was TEXT,owners_benefit INTEGER,MemberROSD TEXT,logo_url TEXT )");
		
		//create the deals table
		db.execSQL("CREATE TABLE IF NOT EXISTS hot_deals(_id INTEGER PRIMARY KEY,coupon_id INTEGER UNIQUE,vendor_id INTEGER,coupon_type TEXT,restrictions TEXT,coupon_code TEXT,label TEXT,expiration_date TEXT,affiliate_url TEXT,vendor_logo_url TEXT,owners_benefit INTEGER,MemberROSD TEXT,vendor_commission REAL,merchant_name TEXT )");
		
		//create the coupons table
		db.execSQL("CREATE TABLE IF NOT EXISTS coupons(_id INTEGER PRIMARY KEY,coupon_id INTEGER UNIQUE,vendor_id INTEGER,coupon_type TEXT,restrictions TEXT,coupon_code TEXT,label TEXT,expiration_date TEXT,affiliate_url TEXT,vendor_logo_url TEXT,owners_benefit INTEGER,MemberROSD TEXT,vendor_commission REAL )");
		
		//create the categories table
		db.execSQL("CREATE TABLE IF NOT EXISTS categories(_id INTEGER PRIMARY KEY,category_id INTEGER UNIQUE,name TEXT )");
		
		//create the payments table
		db.execSQL("CREATE TABLE IF NOT EXISTS payments(_id INTEGER PRIMARY KEY,payment_date TEXT,payment_amount REAL,cleared TEXT,check_number REAL,send_to TEXT )");
		
		//create the awards table
		db.execSQL("CREATE TABLE IF NOT EXISTS awards(_id INTEGER PRIMARY KEY,COLUMN_DATE_ADDED TEXT,COLUMN_POST_DATE REAL,COLUMN_REASON TEXT,COLUMN_AMOUNT REAL,COLUMN_ADJUIST_SHARES TEXT,COLUMN_ADJUIST_BITCOIN REAL )");
		
		//create the referrals table
		db.execSQL("CREATE TABLE IF NOT EXISTS referrals(_id INTEGER PRIMARY KEY,joined TEXT,name TEXT,last_name TEXT,email TEXT,stock_shares REAL,referral_bonuses REAL,last_download TEXT,member_status_code TEXT,shopper TEXT,referral_bitcoin REAL )");
		
		//create the transferred_shares table
		db.execSQL("CREATE TABLE IF NOT EXISTS transferred_shares(_id INTEGER PRIMARY KEY,DATE TEXT,CASH_BASIS REAL,NUMBER_OF_SHARES REAL,COLUMN_BASIS REAL,VENDORTRAN_SHARES REAL,COLUMN_CASH_BASIS_VENDORTRAN REAL,REFERRAL_SHARES REAL,COLUMN_CASH_BASIS_REFERRAL REAL,STOCK_AWARDS_SHARES REAL,COLUMN_CASH_BASIS_STOCK_AWARDS REAL,ADJUSTMENT_SHARES REAL,COLUMN_CASH_BASIS_ADJUSTMENT REAL )");
		
		//create the shopping_trips table
		db.execSQL("CREATE TABLE IF NOT EXISTS shopping_trips(_id INTEGER PRIMARY KEY,vendor_id INTEGER,confirmation_number INTEGER,trip_date TEXT,vendor_name TEXT,vendor_logo_url TEXT )");
		
		//create the orders table
		db.execSQL("CREATE TABLE IF NOT EXISTS orders(_id INTEGER PRIMARY KEY,vendor_id INTEGER,purchase_total REAL,confirmation_number TEXT,order_date TEXT,order_id TEXT,posted_date TEXT,vendor_name TEXT,vendor_logo_url TEXT,shared_stock_amount REAL,cash_back REAL,cash_numbitcoin REAL )");
		
		//create the charity_orders table
		db.execSQL("CREATE TABLE IF NOT EXISTS charity_orders(_id INTEGER PRIMARY KEY,vendor_id INTEGER,purchase_total REAL,confirmation_number INTEGER,order_date TEXT,order_id TEXT,posted_date TEXT,vendor_name TEXT,vendor_logo_url TEXT,cause_name TEXT,cause_logo_url TEXT,amount_donated REAL )");
		
		//create the charity_accounts table
		db.execSQL("CREATE TABLE IF NOT EXISTS charity_accounts(_id INTEGER PRIMARY KEY,token TEXT UNIQUE,first_name TEXT,last_name TEXT,email TEXT,member_date TEXT,next_check_amount REAL,pending_amount REAL,total_paid_amount REAL,total_raised REAL,earned_total REAL,cause_dashboard_url TEXT,member_settings_url TEXT,referrer_id TEXT,select_cause_url TEXT,referral_link TEXT )");
		
		//create the cashback_accounts table
		db.execSQL("CREATE TABLE IF NOT EXISTS cashback_accounts(_id INTEGER PRIMARY KEY,token TEXT UNIQUE,first_name TEXT,last_name TEXT,email TEXT,member_date TEXT,total_earned REAL,stock_price REAL,next_payment_date TEXT,cash_pending_amount REAL,payments_total_amount REAL,next_check_amount REAL,next_payment_date_string TEXT,referrer_id TEXT,total_stock REAL,cashback REAL,referral_bonuses REAL,shopping_shares REAL,ReferralShares REAL,stockawards REAL,adjshares REAL,pendingshares TEXT,nextstocktransfershares REAL,transferredshares REAL,sharespendingtransfer REAL,adj_member_share REAL,shareholders TEXT,referral_link TEXT,ShoppingBitcoin REAL,ReferralBitcoin REAL,AdjBitcoin REAL,TotalBitcoin REAL,PendingBitcoin REAL,NextBitcoinTransfer REAL,TransferredBitcoin REAL )");
		
		//create the pending table
		db.execSQL("CREATE TABLE IF NOT EXISTS pending(_id INTEGER PRIMARY KEY,vendor_id INTEGER,visit_id INTEGER,mid INTEGER,vendor_name TEXT,member_comment TEXT,verify_time TEXT,order_date TEXT,reason_description TEXT,pending_tran_id INTEGER,gross_amount INTEGER,tax_amount INTEGER,entry_time TEXT,member_share INTEGER,confirmation_no TEXT,shipping_amount INTEGER )");
		
		//create the misc table
		db.execSQL("CREATE TABLE IF NOT EXISTS misc(_id INTEGER PRIMARY KEY,share_deal_text TEXT,tell_a_friend_text TEXT,tell_a_friend_banner_url TEXT )");

        //create the bitcoin_transfers table
        db.execSQL("CREATE TABLE IF NOT EXISTS bitcoin_transfers(_id INTEGER PRIMARY KEY,cash_basis TEXT,num_bitcoin REAL,status TEXT,status_updated TEXT,transaction_id TEXT,transfer_date TEXT,transfer_fee REAL,type TEXT,wallet TEXT )");
	}

	/**
	 * newVersion is not read; the path taken depends only on oldVersion. Every branch ends in
	 * onCreate, whose IF NOT EXISTS statements recreate any table missing from the older file
	 * while leaving existing tables and rows in place.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Case 2 has no break, so it runs on into case 3. For example,
		// oldVersion 2 adds shareholders, stops at case 3, then runs the shared ALTERs and
		// onCreate below.
		switch (oldVersion) {
		case 1 :
			// Discards all tables and their rows; onCreate rebuilds them from the current schema,
			// so none of the ALTERs below applies.
			db.execSQL("DROP TABLE IF EXISTS merchants");
			db.execSQL("DROP TABLE IF EXISTS favorites");
			db.execSQL("DROP TABLE IF EXISTS extras");
			db.execSQL("DROP TABLE IF EXISTS hot_deals");
			db.execSQL("DROP TABLE IF EXISTS coupons");
			db.execSQL("DROP TABLE IF EXISTS categories");
			db.execSQL("DROP TABLE IF EXISTS payments");
			db.execSQL("DROP TABLE IF EXISTS awards");
			db.execSQL("DROP TABLE IF EXISTS referrals");
			db.execSQL("DROP TABLE IF EXISTS transferred_shares");
			db.execSQL("DROP TABLE IF EXISTS shopping_trips");
			db.execSQL("DROP TABLE IF EXISTS orders");
			db.execSQL("DROP TABLE IF EXISTS charity_orders");
			db.execSQL("DROP TABLE IF EXISTS charity_accounts");
			db.execSQL("DROP TABLE IF EXISTS cashback_accounts");
			db.execSQL("DROP TABLE IF EXISTS pending");
			db.execSQL("DROP TABLE IF EXISTS misc");
			db.execSQL("DROP TABLE IF EXISTS bitcoin_transfers");
			// The return skips the shared ALTERs after the switch, which would otherwise try to
			// add columns that the freshly created tables already declare.
			onCreate(db);
			return;
		// Adds the column only version 2 files lack; version 3 files skip this step but share
		// everything after it.
		case 2 :
			db.execSQL("ALTER TABLE cashback_accounts ADD COLUMN shareholders text");
		case 3 :
			// Leaves the switch so that versions 2 and 3 reach the column additions that follow.
			break;
		// For oldVersion 4, only stock_price is added before the missing-table pass.
		case 4 :
			db.execSQL("ALTER TABLE cashback_accounts ADD COLUMN stock_price REAL");
			onCreate(db);
			return;
		// Any other stored version gets no ALTERs, only the missing-table pass of onCreate.
		default:
			onCreate(db);
			return;
		}

        // versions 2 and 3 also get the MemberROSD and stock_price columns
        db.execSQL("ALTER TABLE merchants ADD COLUMN MemberROSD text");
        db.execSQL("ALTER TABLE favorites ADD COLUMN MemberROSD text");
        db.execSQL("ALTER TABLE extras ADD COLUMN MemberROSD text");
        db.execSQL("ALTER TABLE hot_deals ADD COLUMN MemberROSD text");
        db.execSQL("ALTER TABLE coupons ADD COLUMN MemberROSD text");

        // execSQL throws on a failing statement, so an error in any ALTER here stops the remaining
        // statements, including the onCreate pass below.
        db.execSQL("ALTER TABLE cashback_accounts ADD COLUMN stock_price REAL");

        // Runs after the ALTERs so any table absent from the old file is created with the full
        // current column list.
        onCreate(db);
	}

}

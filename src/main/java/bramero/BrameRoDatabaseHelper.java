/*
 * Builds and migrates the local SQLite schema: a set of cached content tables, lookup code lists,
 * a code_table of named modification-date keys and a one-row version table. Most text tables carry
 * parallel e_, c_ and sc_ columns. Android's SQLiteOpenHelper calls onCreate when the database
 * file is new and onUpgrade when the version passed to the constructor is higher than the stored
 * one, so both paths must end with the same tables. onUpgrade always drops and rebuilds a fixed
 * group of cached tables, then runs steps gated on oldVersion in ascending order. Each statement
 * is run through compileStatement(...).execute(), which executes exactly one SQL statement.
 */
package bramero;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BrameRoDatabaseHelper extends SQLiteOpenHelper
{
 /**
  * version must be at least 1, or SQLiteOpenHelper throws; raising it is what makes onUpgrade run
  * on existing installs. No database is opened here; that happens on the first getReadableDatabase
  * or getWritableDatabase call.
  */
 public BrameRoDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version)
 {
  super(context, name, factory, version);
 }

 /**
  * Runs once for a new file, inside the helper's transaction, so a failing statement rolls back
  * every table created before it and leaves no half-built schema.
  */
 @Override
 public final void onCreate(final SQLiteDatabase db)
 {
  // order is an SQL keyword, so the column name must stay backquoted here and in any query that
  // names it. Rows inserted without order or type get 0 and 1.
  db.compileStatement("CREATE TABLE bramero (_id integer primary key autoincrement,id VARCHAR NOT NULL ,e_desc VARCHAR,c_desc VARCHAR,sc_desc VARCHAR, `order` integer DEFAULT 0, type integer DEFAULT 1);").execute();
  db.compileStatement("CREATE TABLE bramero_details (_id integer primary key autoincrement,bramero_id VARCHAR NOT NULL ,add_e_desc VARCHAR,add_c_desc VARCHAR,add_sc_desc VARCHAR, tel VARCHAR, fax VARCHAR,officehour VARCHAR, latitude DOUBLE, longitude DOUBLE, employer_hotline VARCHAR,officehour_1_5_e VARCHAR,officehour_6_e VARCHAR, officehour_1_5_c VARCHAR,officehour_6_c VARCHAR,officehour_1_5_sc VARCHAR,officehour_6_sc VARCHAR, remarkE VARCHAR,remarkC VARCHAR,remarkSC VARCHAR,gov_map_id VARCHAR);").execute();
  db.compileStatement("CREATE TABLE valredex (_id integer primary key autoincrement,valredex_id VARCHAR NOT NULL ,title VARCHAR,date VARCHAR,time VARCHAR, lang VARCHAR, cancel VARCHAR);").execute();
  // isHighlightJF defaults to the four-character text 'null', not SQL NULL, so a row inserted
  // without it holds a non-null string.
  db.compileStatement("CREATE TABLE valredex_details (_id integer primary key autoincrement,valredex_id VARCHAR NOT NULL , venue VARCHAR, employer VARCHAR, telephone VARCHAR, valredex_seq VARCHAR, valredex_office VARCHAR, remark VARCHAR, lang VARCHAR, vacancies VARCHAR, jf_remark VARCHAR, related_link VARCHAR, arrangement_link VARCHAR, isHighlightJF VARCHAR DEFAULT 'null');").execute();
  db.compileStatement("CREATE TABLE valredex_employer (_id integer primary key autoincrement, emp_id VARCHAR NOT NULL, display_name VARCHAR, lang VARCHAR, cancel VARCHAR);").execute();
  db.compileStatement("CREATE TABLE valredex_job (_id integer primary key autoincrement,id VARCHAR, emp_id VARCHAR NOT NULL, job_title VARCHAR, ord_detail VARCHAR, lang VARCHAR);").execute();
  db.compileStatement("CREATE TABLE emp_info (_id integer primary key autoincrement, item_key VARCHAR, parent_item_key VARCHAR, e_title VARCHAR, c_title VARCHAR, sc_title VARCHAR, e_content VARCHAR, c_content VARCHAR, sc_content VARCHAR, type VARCHAR);").execute();
  db.compileStatement("CREATE TABLE clip_joborder (_id integer primary key autoincrement,ord_no VARCHAR NOT NULL , job_type_cd VARCHAR, card_desc VARCHAR, salary VARCHAR, wk_loc VARCHAR, posted_dt VARCHAR, lang_opt VARCHAR);").execute();
  db.compileStatement("CREATE TABLE clip_joborder_detail (_id integer primary key autoincrement,ord_no VARCHAR NOT NULL , posted_dt VARCHAR, job_title VARCHAR, inds_desc VARCHAR, emp_name VARCHAR, loc_desc VARCHAR, job_remark VARCHAR, edu_remark VARCHAR, emp_term VARCHAR, openup_remark VARCHAR, prop_remark VARCHAR, points_note VARCHAR, no_vac VARCHAR, no_refer VARCHAR, fr_salary VARCHAR, yr_exp VARCHAR, edu_level_rating VARCHAR, lang_opt VARCHAR, jo_ord_no VARCHAR, notice_of_js VARCHAR, indAcceptOnlineAppl VARCHAR);").execute();
  db.compileStatement("CREATE TABLE job_ps (_id integer primary key autoincrement,e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  db.compileStatement("CREATE TABLE pointtonote (_id integer primary key autoincrement, pointsnote_code VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  
  // Each code_table row pairs a key name with a last_modify_date; the seed inserts below set only
  // name, so every date starts as NULL.
  db.compileStatement("CREATE TABLE code_table (_id integer primary key autoincrement, name VARCHAR, last_modify_date VARCHAR);").execute();
  //industry
  db.compileStatement("CREATE TABLE industry (_id integer primary key autoincrement,id VARCHAR,e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  //jobtitle
  db.compileStatement("CREATE TABLE jobtitle (_id integer primary key autoincrement,id VARCHAR, title_e_desc VARCHAR, title_c_desc VARCHAR, title_sc_desc VARCHAR, job_type_id VARCHAR);").execute();
  //jobtype
  db.compileStatement("CREATE TABLE jobtype (_id integer primary key autoincrement,id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  //version 
  db.compileStatement("CREATE TABLE version (_id integer primary key autoincrement,app_version integer);").execute();
  //work location
  db.compileStatement("CREATE TABLE workloc (_id integer primary key autoincrement,id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR, parent_id VARCHAR);").execute();
  //whatsnew
  db.compileStatement("CREATE TABLE whatsnew (_id integer primary key autoincrement,id VARCHAR, e_title VARCHAR, c_title VARCHAR, sc_title VARCHAR, e_datas VARCHAR, c_datas VARCHAR, sc_datas VARCHAR, e_data_titles VARCHAR, c_data_titles VARCHAR, sc_data_titles VARCHAR, display_seq integer);").execute();
  
  //joblist
  db.compileStatement("CREATE TABLE joblisting (_id integer primary key autoincrement, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR, keyword VARCHAR, display_seq integer, parent_id integer);").execute();
  
  //educationlevel
  db.compileStatement("CREATE TABLE educationlevel (_id integer primary key autoincrement, id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  //other language
  db.compileStatement("CREATE TABLE other_lang (_id integer primary key autoincrement, id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
  
  // These eleven keys are also reinserted, in the same order, by the oldVersion < 20 upgrade step,
  // so a key added here must be added there too or upgraded installs will lack it.
  db.compileStatement("insert into code_table(name) values ('JOB_FAIR_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('JOB_TYPE_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('POSITION_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('INDS_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('EDU_LVL_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('WK_LOC_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('PT_NOTICE_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('ACCESS_KEY_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('WN_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('JOB_LISTS_MODIFY_DT')").execute();
  db.compileStatement("insert into code_table(name) values ('OTHER_LANG_MODIFY_DT')").execute();
  
  // version starts with a single row holding 1, and no upgrade step changes it.
  db.compileStatement("insert into version(app_version) values (1)").execute();
  
 }

 /**
  * Runs inside the helper's transaction, so an uncaught exception rolls back the whole migration
  * and the stored version stays at oldVersion. Tables not dropped here, such as code_table,
  * clip_joborder, industry, jobtitle, jobtype, workloc and pointtonote, keep their rows.
  */
 @Override
 public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
 {
  {
   // These drops and recreates run for every oldVersion and discard all cached rows in bramero,
   // bramero_details, valredex_details, job_ps, valredex, valredex_employer and emp_info. Each new
   // definition must match onCreate so that upgraded and fresh installs share one schema.
   db.compileStatement("DROP TABLE IF EXISTS bramero").execute();
   db.compileStatement("DROP TABLE IF EXISTS bramero_details").execute();
   // Must stay identical to the bramero definition in onCreate, including the backquoted order
   // column.
   db.compileStatement("CREATE TABLE bramero (_id integer primary key autoincrement,id VARCHAR NOT NULL ,e_desc VARCHAR,c_desc VARCHAR,sc_desc VARCHAR, `order` integer DEFAULT 0, type integer DEFAULT 1);").execute();
   db.compileStatement("CREATE TABLE bramero_details (_id integer primary key autoincrement," +
    		"bramero_id VARCHAR NOT NULL ," +
    		"add_e_desc VARCHAR," +
    		"add_c_desc VARCHAR," +
    		"add_sc_desc VARCHAR, " +
    		"tel VARCHAR, " +
    		"fax VARCHAR," +
    		"officehour VARCHAR, " +
    		"latitude DOUBLE, " +
    		"longitude DOUBLE, " +
    		"employer_hotline VARCHAR," +
    		"officehour_1_5_e VARCHAR," +
    		"officehour_6_e VARCHAR, " +
    		"officehour_1_5_c VARCHAR," +
    		"officehour_6_c VARCHAR," +
    		"officehour_1_5_sc VARCHAR," +
    		"officehour_6_sc VARCHAR, " +
    		"remarkE VARCHAR," +
    		"remarkC VARCHAR," +
    		"remarkSC VARCHAR," +
    		"gov_map_id VARCHAR" +
    		");").execute();
   db.compileStatement("DROP TABLE IF EXISTS valredex_details").execute();
   db.compileStatement("CREATE TABLE valredex_details (_id integer primary key autoincrement,valredex_id VARCHAR NOT NULL , venue VARCHAR, employer VARCHAR, telephone VARCHAR, valredex_seq VARCHAR, valredex_office VARCHAR, remark VARCHAR, lang VARCHAR, vacancies VARCHAR, jf_remark VARCHAR, related_link VARCHAR, arrangement_link VARCHAR, isHighlightJF VARCHAR DEFAULT 'null');").execute();
   db.compileStatement("DROP TABLE IF EXISTS job_ps").execute();
   db.compileStatement("CREATE TABLE job_ps (_id integer primary key autoincrement,e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
   // valredex_employer is dropped and recreated together with valredex, so it already exists,
   // empty, when the oldVersion < 11 step runs.
   db.compileStatement("DROP TABLE IF EXISTS valredex").execute();
   db.compileStatement("DROP TABLE IF EXISTS valredex_employer").execute();
   db.compileStatement("CREATE TABLE valredex (_id integer primary key autoincrement,valredex_id VARCHAR NOT NULL ,title VARCHAR,date VARCHAR,time VARCHAR, lang VARCHAR, cancel VARCHAR);").execute();
   db.compileStatement("CREATE TABLE valredex_employer (_id integer primary key autoincrement, emp_id VARCHAR NOT NULL, display_name VARCHAR, lang VARCHAR, cancel VARCHAR);").execute();
   db.compileStatement("DROP TABLE IF EXISTS emp_info").execute();
   db.compileStatement("CREATE TABLE emp_info (_id integer primary key autoincrement, item_key VARCHAR, parent_item_key VARCHAR, e_title VARCHAR, c_title VARCHAR, sc_title VARCHAR, e_content VARCHAR, c_content VARCHAR, sc_content VARCHAR, type VARCHAR);").execute();
   // The steps are separate ifs, not else-ifs, so an install at version 5 runs the < 10, < 11, <
   // 20, < 21, < 22 and < 26 blocks in that order, while one at version 21 runs only the < 22 and
   // < 26 blocks.
   if(oldVersion < 10) {
    // Stores an empty string, not NULL, as the date for PT_NOTICE_MODIFY_DT; if the < 20 step also
    // runs, this row is deleted and reinserted with a NULL date.
    db.compileStatement("update code_table set last_modify_date = '' where name = 'PT_NOTICE_MODIFY_DT'").execute();
   }

   if(oldVersion < 11) 
   {
    // valredex_employer was already recreated above
    db.compileStatement("CREATE TABLE IF NOT EXISTS valredex_employer (_id integer primary key autoincrement, emp_id VARCHAR NOT NULL, display_name VARCHAR, lang VARCHAR, cancel VARCHAR);").execute();
    // These CREATE statements have no IF NOT EXISTS, so they rely on an install below 11 not
    // having these three tables; if one existed, the upgrade would throw and roll back.
    db.compileStatement("CREATE TABLE valredex_job (_id integer primary key autoincrement,id VARCHAR, emp_id VARCHAR NOT NULL, job_title VARCHAR, ord_detail VARCHAR, lang VARCHAR);").execute();    
    db.compileStatement("CREATE TABLE joblisting (_id integer primary key autoincrement, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR, keyword VARCHAR, display_seq integer, parent_id integer);").execute();
    db.compileStatement("CREATE TABLE educationlevel (_id integer primary key autoincrement, id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
    // These two rows are added beside whatever code_table already held. For any oldVersion below
    // 11, the < 20 step then clears and rebuilds the table, so for version 5 the two extra rows
    // are gone again before onUpgrade ends.
    db.compileStatement("insert into code_table(name) values ('JOB_LISTS_MODIFY_DT')").execute();
    db.compileStatement("insert into code_table(name) values ('EDU_LVL_MODIFY_DT')").execute();
   }

   // Below 20, other_lang does not exist yet, so it is created before OTHER_LANG_MODIFY_DT joins
   // the key list.
   if(oldVersion < 20) {
	   //update code_table with othlang
	   db.compileStatement("CREATE TABLE other_lang (_id integer primary key autoincrement, id VARCHAR, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR);").execute();
	   
	   // Deleting every row and reinserting the full list leaves exactly one row per key, in the
	   // same order as onCreate, but it also drops every stored last_modify_date, so each key
	   // starts again at NULL.
	   db.delete("code_table",null,null);
	   //add new
	   db.compileStatement("insert into code_table(name) values ('JOB_FAIR_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('JOB_TYPE_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('POSITION_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('INDS_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('EDU_LVL_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('WK_LOC_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('PT_NOTICE_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('ACCESS_KEY_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('WN_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('JOB_LISTS_MODIFY_DT')").execute();
       db.compileStatement("insert into code_table(name) values ('OTHER_LANG_MODIFY_DT')").execute();
   }
   
   if(oldVersion < 21) {
	   // Rebuilding instead of altering makes whatsnew match onCreate whatever columns the older
	   // table had, at the cost of its cached rows.
	   db.compileStatement("DROP TABLE IF EXISTS whatsnew").execute();
	   db.compileStatement("CREATE TABLE whatsnew (_id integer primary key autoincrement,id VARCHAR, e_title VARCHAR, c_title VARCHAR, sc_title VARCHAR, e_datas VARCHAR, c_datas VARCHAR, sc_datas VARCHAR, e_data_titles VARCHAR, c_data_titles VARCHAR, sc_data_titles VARCHAR, display_seq integer);").execute();
   }
   
   if(oldVersion < 22) {
	   // SQLite accepts ADD without the COLUMN word, and existing rows take the text 'null'. A
	   // fresh install gets this column from onCreate with no default, so rows there hold SQL NULL
	   // when it is left out. Unlike the < 26 step this is not wrapped in a try, so it relies on
	   // the column being absent below version 22.
	   db.compileStatement("ALTER TABLE clip_joborder_detail ADD indAcceptOnlineAppl VARCHAR DEFAULT  'null'").execute();
   }
   
   // A failed ALTER in SQLite does not end the open transaction, so once the error is caught,
   // onUpgrade returns normally and the helper still commits the rebuilt tables and records the
   // new version.
   if(oldVersion < 26) {
    // The catch is needed: valredex_details was recreated above with isHighlightJF already in it,
    // so this ALTER raises a duplicate-column error that would otherwise escape onUpgrade.
    try {
    	db.execSQL("ALTER TABLE valredex_details ADD isHighlightJF VARCHAR DEFAULT  'null'");
    }
    catch (Exception e) {
    	//already exist
    }
   }
   
  }

  
 }

}

/*
 * Builds a settings screen from the conf preference resource whose entries back up or restore the
 * app's five databases, either all together or one at a time. onCreate creates one helper per
 * database, then binds a click listener to each of twelve preference keys. Each listener only
 * calls doBackup or doRestore on the matching helper fields, so the helpers must exist before any
 * click, which the order in onCreate ensures. How each copy is made and where it goes is decided
 * inside the helpers.
 */
package com.melrorex.cpatologia.backup;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.melrorex.cpatologia.Medicamentos.DbMedicamentos;
import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;
import com.melrorex.cpatologia.cid10.DbCid10;
import com.melrorex.cpatologia.dicionario.DbDicionario;
import com.melrorex.cpatologia.imagem.DbImagem;

/**
 * A PreferenceActivity, so the whole screen comes from the preference resource rather than a
 * content view.
 */
public class BackUp extends PreferenceActivity {
	/**
	 * One helper per database, each built with this activity as its context in onCreate and shared
	 * by the full and the single-database listeners below.
	 */
	DbCid10 cid10Database;
	DbImagem imageDatabase;
	DbPatologia pathologyDatabase;
	DbDicionario dictionaryDatabase;
	DbMedicamentos medicationDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the preference entries first. Every findPreference key below must exist in this
		// resource, or the lookup returns null and setting the listener throws.
		addPreferencesFromResource(R.xml.conf);
		cid10Database = new DbCid10(this);
		imageDatabase = new DbImagem(this);
		pathologyDatabase = new DbPatologia(this);
		dictionaryDatabase = new DbDicionario(this);
		medicationDatabase = new DbMedicamentos(this);
		// Backs up all five databases in the order cid10, image, pathology, dictionary,
		// medication. The calls run one after another on the UI thread, so an exception from one
		// stops the rest.
		Preference dataBackup = (Preference) findPreference("confBackup");
		dataBackup
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						cid10Database.doBackup();
						imageDatabase.doBackup();
						pathologyDatabase.doBackup();
						dictionaryDatabase.doBackup();
						medicationDatabase.doBackup();
						// Returning false leaves the click unhandled, so the preference's default
						// click behavior still runs after the backups.
						return false;
					}
				});
		Preference restoreBackup = (Preference) findPreference("confRestore");
		restoreBackup
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Restores the same five databases in the same order as the full backup.
						cid10Database.doRestore();
						imageDatabase.doRestore();
						pathologyDatabase.doRestore();
						dictionaryDatabase.doRestore();
						medicationDatabase.doRestore();
						return false;
					}
				});
		// The remaining ten entries pair a backup key and a restore key per database, and each
		// calls only its own helper. The suffix cid, img, dic, pat or med picks the helper, e.g.
		// confRestoredic calls just the dictionary helper's doRestore.
		Preference dataBackupcid = (Preference) findPreference("confBackupcid");
		dataBackupcid
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						cid10Database.doBackup();
						return false;
					}
				});
		Preference restoreBackupcid = (Preference) findPreference("confRestorecid");
		restoreBackupcid
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						cid10Database.doRestore();
						return false;
					}
				});
		Preference dataBackupimg = (Preference) findPreference("confBackupimg");
		dataBackupimg
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						imageDatabase.doBackup();
						return false;
					}
				});
		Preference restoreBackupimg = (Preference) findPreference("confRestoreimg");
		restoreBackupimg
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						imageDatabase.doRestore();
						return false;
					}
				});
		Preference dataBackupdic = (Preference) findPreference("confBackupdic");
		dataBackupdic
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						dictionaryDatabase.doBackup();
						return false;
					}
				});
		Preference restoreBackupdic = (Preference) findPreference("confRestoredic");
		restoreBackupdic
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						dictionaryDatabase.doRestore();
						return false;
					}
				});
		Preference dataBackuppat = (Preference) findPreference("confBackuppat");
		dataBackuppat
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						pathologyDatabase.doBackup();
						return false;
					}
				});
		Preference restoreBackuppat = (Preference) findPreference("confRestorepat");
		restoreBackuppat
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						pathologyDatabase.doRestore();
						return false;
					}
				});
		Preference dataBackupmed = (Preference) findPreference("confBackupmed");
		dataBackupmed
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						medicationDatabase.doBackup();
						return false;
					}
				});
		Preference restoreBackupmed = (Preference) findPreference("confRestoremed");
		restoreBackupmed
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						medicationDatabase.doRestore();
						return false;
					}
				});
	}
}

/*
 * Builds and drives a picker of the questionnaires a document's product categories call for. The
 * constructor loads each category's questionnaires from data files, limited to the customer's
 * allowed codes, along with their mandatory flags and any question headers already stored in the
 * database for the document. Answers finished in this session go into savedQuestionnaires.
 * QuestionnaireDialog lists everything through QuestionnaireAdapter, openQuestionnaire launches
 * the answering screen with request code 807, and onActivityResult reads the answer back from
 * shared preferences under the keys saveState writes. save() then inserts new answers, updates
 * stored headers and deletes headers marked for removal.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.dialogs.BaseDialog;
import net.iharder.Base64;
import app.helpers.XmlDataReader;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.QuestionnaireDetailsActivity;
import com.jalvavio.android.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryQuestionnaire implements Serializable {
	/**
	 * Stored QuestHeader rows for the document, keyed by CategoryQuestionnaireKey. It is never
	 * null after construction, because loadSavedHeaders returns an empty map when there is no
	 * document id. markForDelete swaps an entry for a map that holds only HEADER_TO_DELETE.
	 */
	private Map savedHeaders;
	/**
	 * Answers made in this session, keyed the same way. It stays null until saveQuestionnaire
	 * first runs, so every reader checks for null.
	 */
	private HashMap savedQuestionnaires;
	private Document document;
	/**
	 * Being transient, the host is not serialized and is null after deserialization until setHost
	 * runs. Without a host, showDialogWithFilter does nothing.
	 */
	private transient QuestionnaireHost host;
	/**
	 * Null when the document has no customer id, which means no filtering. An empty list filters
	 * out every questionnaire.
	 */
	private List allowedQuestionnaireIds;
	/**
	 * Each key here also has an entry in mandatoryFlags, because loadCategoryQuestionnaires puts
	 * both. The Boolean unboxing in the counting methods relies on this. The field stays null when
	 * the document has no basket items.
	 */
	private HashMap questionnaires;
	private HashMap categoryNames;
	private HashMap mandatoryFlags = new HashMap();
	private String customerId;

	/**
	 * Owns the single picker dialog. showDialogWithFilter creates the dialog with getActivity,
	 * stores it with setDialog and reuses it through getDialog.
	 */
	public interface QuestionnaireHost {
		public void setDialog(QuestionnaireDialog questionnaireDialog);

		public QuestionnaireDialog getDialog();

		public Activity getActivity();
	}

	/**
	 * One picker row. Header rows carry the key of the first questionnaire in their category and
	 * are never deletable, mandatory or highlighted.
	 */
	public static class ListItem implements Serializable {
		private CategoryQuestionnaireKey key;
		private String label;
		private boolean deletable;
		private boolean mandatory;
		private boolean header;
		private boolean highlighted;

		public ListItem(CategoryQuestionnaireKey key, String label,
				boolean deletable, boolean mandatory, boolean header,
				boolean highlight) {
			this.key = key;
			this.label = label;
			this.deletable = deletable;
			this.mandatory = mandatory;
			this.header = header;
			this.highlighted = highlight;
		}

		public boolean isHighlighted() {
			return highlighted;
		}

		public CategoryQuestionnaireKey getKey() {
			return key;
		}

		public String getLabel() {
			return label;
		}

		public boolean isDeletable() {
			return deletable;
		}

		public boolean isMandatory() {
			return mandatory;
		}

		public boolean isHeader() {
			return header;
		}
	}

	/**
	 * Identifies a questionnaire within a category and is the key of every map in the outer class.
	 * equals compares both ids case-sensitively and is null-safe, while the category filters match
	 * with equalsIgnoreCase.
	 */
	public static class CategoryQuestionnaireKey implements Serializable {
		private String categoryId;
		private String questionnaireId;

		public CategoryQuestionnaireKey(String categoryId,
				String questionaireId) {
			this.categoryId = categoryId;
			this.questionnaireId = questionaireId;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String getQuestionnaireId() {
			return questionnaireId;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;
			CategoryQuestionnaireKey other = (CategoryQuestionnaireKey) o;
			if (categoryId == null) {
				if (other.categoryId != null)
					return false;
			} else if (!categoryId.equals(other.categoryId))
				return false;
			if (questionnaireId == null) {
				if (other.questionnaireId != null)
					return false;
			} else if (!questionnaireId.equals(other.questionnaireId))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			// A null id contributes 0, which matches equals treating two null ids as equal.
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((categoryId == null) ? 0 : categoryId.hashCode());
			result = prime
					* result
					+ ((questionnaireId == null) ? 0 : questionnaireId
							.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "<" + categoryId + ", " + questionnaireId + ">";
		}
	};

	public CategoryQuestionnaire(Context context, Document document) {
		this.document = document;
		Customer customer = document.customer;
		customerId = (customer == null) ? null : customer.getId();

		// Allowed codes must be loaded before loadCategories, because loadCategoryQuestionnaires
		// filters its rows against them.
		if (AppUtils.isNotEmpty(customerId)) {
			allowedQuestionnaireIds = loadCustomerQuestionnaireCodes();
		}

		if (document.basketItems != null) {
			questionnaires = loadCategories(document.basketItems);
		}

		// The note value is passed as the document id for the header query.
		this.savedHeaders = loadSavedHeaders(context, document.getNote());
	}

	/**
	 * Counts every mandatory questionnaire whose category matches case-insensitively, answered or
	 * not. It throws if questionnaires is null.
	 */
	private int countAnswered(String category) {
		int unanswered = 0;
		for (CategoryQuestionnaireKey key : (Set<CategoryQuestionnaireKey>) questionnaires.keySet()) {
			if (key.getCategoryId().equalsIgnoreCase(category)
					&& (Boolean) mandatoryFlags.get(key)) {
				unanswered++;
			}
		}
		return unanswered;
	}

	private int countSavedForCategory(String category) {
		int saved = 0;
		for (CategoryQuestionnaireKey key : (Set<CategoryQuestionnaireKey>) questionnaires.keySet()) {
			if (key.getCategoryId().equalsIgnoreCase(category)
					&& (Boolean) mandatoryFlags.get(key)) {
				// && binds tighter than ||, so a key counts when it has a session answer or a
				// header not marked for deletion.
				if (savedQuestionnaires != null
						&& savedQuestionnaires.containsKey(key)
						|| savedHeaders != null && hasPendingHeader(key)) {
					saved++;
				}
			}
		}
		return saved;
	}

	/**
	 * Example: a category with 3 mandatory questionnaires and 2 answered gives 3 vs 2, so it is
	 * incomplete. A category with no mandatory questionnaires gives 0 == 0 and is complete.
	 */
	private boolean isComplete(String category) {
		int countOfCategory = countAnswered(category);
		int countSavedForCategory = countSavedForCategory(category);

		return (countOfCategory == countSavedForCategory);
	}

	private boolean isSaved(CategoryQuestionnaireKey key) {
		boolean savedNow = savedQuestionnaires != null
				&& savedQuestionnaires.containsKey(key);
		boolean exists = savedHeaders != null && hasPendingHeader(key);
		return savedNow || exists;
	}

	/**
	 * True only for a mandatory key with neither a session answer nor a live header. This drives
	 * row highlighting and the pending filter.
	 */
	private boolean isMissingMandatory(CategoryQuestionnaireKey key) {
		boolean isMandatory = (Boolean) mandatoryFlags.get(key);
		boolean isSaved = savedQuestionnaires != null
				&& savedQuestionnaires.containsKey(key) || savedHeaders != null
				&& hasPendingHeader(key);
		return isMandatory && !isSaved;
	}

	/**
	 * Opens the details screen when the user param "ShowQueDetailsForQ_" is enabled for this
	 * questionnaire id, and QuestionnaireActivity otherwise. document.customer must be non-null,
	 * because its name and id are read.
	 */
	private Intent createIntent(Activity activity, CategoryQuestionnaireKey key) {
		Intent intent;
		Class<?> target = UserParamsStore.isUserParamEnabled(activity, key.getQuestionnaireId(),
				"ShowQueDetailsForQ_") ? QuestionnaireDetailsActivity.class
				: QuestionnaireActivity.class;
		intent = new Intent(activity, target);
		intent.putExtra("IsQuestionnaireForCustomer", true);
		intent.putExtra("QuestionnaireCode", key.getQuestionnaireId());
		intent.putExtra("CustomerName", document.customer.getName());
		intent.putExtra("CustomerId", document.customer.getId());
		intent.putExtra("IsEditRequest", true);
		intent.putExtra("QuestionnaireSaveMode",
				QuestionnaireActivity.SaveMode.RETURN_QUESTIONNAIRE);
		intent.putExtra("CATEGORY", key.getCategoryId());
		return intent;
	}

	/**
	 * Removes both keys written by saveState from the application preferences in one commit. The
	 * context argument is not read.
	 */
	public static void clearSavedState(Context context) {
		SharedPreferences.Editor editor = ASKIApp.getInstance().getPreferences().edit();
		editor.remove("QUESTIONNAIRE");
		editor.remove("CATEGORY");
		editor.commit();
	}

	/**
	 * If Base64.encodeObject throws, neither key is put, because the category is written after the
	 * encode. The commit then stores nothing new.
	 */
	public static void saveState(Context context, Questionnaire questionnaire,
			String category) {
		SharedPreferences.Editor editor = ASKIApp.getInstance().getPreferences().edit();

		try {
			editor.putString("QUESTIONNAIRE",
					Base64.encodeObject(questionnaire));
			editor.putString("CATEGORY", category);
		} catch (IOException e) {
			Log.e("QuestionnaireActivity", "Base64.encodeObject() FAILED");
		}

		editor.commit();
	}

	/**
	 * Yes only marks the key for deletion, since the database changes in save(). It then redraws
	 * the dialog for the host dialog's current category. The title reads the questionnaire's name,
	 * so the key must be in questionnaires.
	 */
	final void confirmDelete(Activity activity, final CategoryQuestionnaireKey key) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(activity.getString(R.string.AreYouSure) + " "
				+ activity.getString(R.string.Delete) + " \" "
				+ ((Questionnaire) questionnaires.get(key)).getName() + "\"");
		alert.setMessage(activity.getString(R.string.CanNotUndo))
				.setPositiveButton(activity.getString(R.string.Yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								markForDelete(key);
								CategoryQuestionnaire.this
										.showDialog(host != null ? host
												.getDialog().getCategory()
												: null);
							}
						})
				.setNegativeButton(activity.getString(R.string.No),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Orders keys by category id alone, using case-sensitive compareTo. Arrays.sort on objects is
	 * stable, so questionnaires within one category keep their map iteration order. buildListItems
	 * needs each category's keys next to each other to emit one header per category.
	 */
	private static void sortByCategory(Object[] keys) {
		Arrays.sort(keys, new Comparator() {
			public int compare(Object left, Object right) {
				return ((CategoryQuestionnaireKey) left).getCategoryId()
						.compareTo(((CategoryQuestionnaireKey) right).getCategoryId());
			}
		});
	}

	/**
	 * Resumes a stored answer by passing the header's _id, parsed to int, as QuestHeaderKey and
	 * asking the screen to load the selected answers. A pending header must exist, or header is
	 * null and this throws.
	 */
	private void startSavedQuestionnaire(Activity activity,
			CategoryQuestionnaireKey key, Intent intent) {
		@SuppressWarnings("unchecked")
		Map<String, String> header = (Map<String, String>) savedHeaders
				.get(key);
		String strQuestHeaderKey = header.get("_id");
		intent.putExtra("IsShouldLoadSelectedAnswers", true);
		intent.putExtra("IsShouldShowLastAnsweredQuestion", true);
		intent.putExtra("IsExplorerRequest", false);
		intent.putExtra("QuestHeaderKey", Integer.parseInt(strQuestHeaderKey));
		activity.startActivityForResult(intent, 807);
	}

	/**
	 * Reopens an answer held only in memory by passing the Questionnaire object itself, with
	 * loading of stored answers turned off.
	 */
	private void startDoneQuestionnaire(Activity activity,
			CategoryQuestionnaireKey key, Intent intent,
			Questionnaire questionnaire) {
		intent.putExtra("IsShouldLoadSelectedAnswers", false);
		intent.putExtra("IsShouldShowLastAnsweredQuestion", true);
		intent.putExtra("IsExplorerRequest", false);
		intent.putExtra("DoneQuestionnaire", questionnaire);
		activity.startActivityForResult(intent, 807);
	}

	/**
	 * After this, hasPendingHeader is false, so the row shows as unanswered and not deletable, and
	 * a second call changes nothing. save() later deletes the header id kept under
	 * HEADER_TO_DELETE.
	 */
	private void markForDelete(CategoryQuestionnaireKey key) {
		if (savedQuestionnaires != null) {
			savedQuestionnaires.remove(key);
		}
		if (savedHeaders != null && hasPendingHeader(key)) {
			@SuppressWarnings("unchecked")
			Map<String, String> header = (Map<String, String>) savedHeaders
					.get(key);
			HashMap<String, String> tempMap = new HashMap<String, String>();
			tempMap.put("HEADER_TO_DELETE", (String) header.get("_id"));
			savedHeaders.put(key, tempMap);
		}
	}

	// A stored header that is not marked with HEADER_TO_DELETE
	private boolean hasPendingHeader(CategoryQuestionnaireKey key) {
		@SuppressWarnings("unchecked")
		Map<String, String> header = (Map<String, String>) savedHeaders
				.get(key);
		return header != null && header.get("HEADER_TO_DELETE") == null;
	}

	/**
	 * Returns saveAll's result. If saveAll throws, the error is logged and false is returned,
	 * so save() counts it as a failure.
	 */
	@SuppressWarnings("unchecked")
	private boolean editSavedQuestions(Context context,
			Questionnaire questionnaire, int questHeaderKey, boolean isToUpdate) {
		try {
			return questionnaire.saveAll(context, questHeaderKey,
					isToUpdate);
		} catch (NumberFormatException ne) {
			Log.e("CategoryQuestionnaire",
					"Failed to EditSavedQuestions: " + ne.getMessage());
		} catch (Exception e) {
			Log.e("CategoryQuestionnaire",
					"Failed to EditSavedQuestions: " + e.getMessage());
		}
		return false;
	}

	/**
	 * Returns a new map holding only that category's entries, matched case-insensitively, and
	 * sharing the same Questionnaire objects.
	 */
	public HashMap findLinesByKey(String category) {
		return filterByCategory(questionnaires, category);
	}

	private static HashMap filterByCategory(

			HashMap questionnaires, String category) {
		HashMap filtered = new HashMap();
		for (CategoryQuestionnaireKey key : (Set<CategoryQuestionnaireKey>)questionnaires.keySet()) {
			if (key.getCategoryId().equalsIgnoreCase(category)) {
				filtered.put(key, questionnaires.get(key));
			}
		}
		return filtered;
	}

	/**
	 * Keeps keys that are mandatory and unsaved and whose category id is in
	 * getUnansweredCategories. That lookup is an exact, case-sensitive Set match.
	 */
	private HashMap filterPendingCategories(HashMap questionnaires) {
		HashMap pending = new HashMap();
		Set unansweredCategories = getUnansweredCategories();
		for (CategoryQuestionnaireKey key : (Set<CategoryQuestionnaireKey>)questionnaires.keySet()) {
			if (isMissingMandatory(key) && unansweredCategories.contains(key.getCategoryId())) {
				pending.put(key, questionnaires.get(key));
			}
		}
		return pending;
	}

	/**
	 * Builds the id-to-title cache from document.basketItems on the first call only, and
	 * setDocument does not reset it. Returns null for an unknown id.
	 */
	private String categoryName(String categoryId) {
		if (categoryNames == null) {
			categoryNames = new HashMap();
			for (ProductCategory category : (ArrayList<ProductCategory>) document.basketItems) {
				categoryNames.put(category.getId(),
						category.getTitle());
			}
		}
		return (String) categoryNames.get(categoryId);
	}

	/**
	 * Returns an empty map, never null, when docId is empty. Each QuestHeader row is keyed by its
	 * CategoryID and QuestID. A later row with the same pair replaces the earlier one.
	 */
	private static Map loadSavedHeaders(Context context, final String docId) {
		Map savedHeaderRecords = new HashMap();
		if (!AppUtils.isEmpty3(docId)) {
			String sSQL = "SELECT DISTINCT  * FROM QuestHeader WHERE QuestHeader.DocHeaderID  = "
					+ docId + ";";
			ArrayList<Map> headerRecords = DatabaseHelper.queryRows(context,
					"AskiDB.db", sSQL);
			for (Map rec : headerRecords) {
				CategoryQuestionnaireKey key = new CategoryQuestionnaireKey(
						(String) rec.get("CategoryID"), (String) rec
								.get("QuestID"));
				savedHeaderRecords.put(key, rec);
			}
		}

		return savedHeaderRecords;
	}

	/**
	 * Equal titles collapse into one Set entry, and ids without a title add a null entry.
	 */
	private Set toCategoryNames(Set categoryIds) {
		Set categoryNames = new HashSet();
		for (Object category : categoryIds) {
			categoryNames.add(categoryName((String) category));
		}
		return categoryNames;
	}

	/**
	 * An empty category lists every questionnaire. filterIncomplete then narrows the list to
	 * pending ones.
	 */
	private List buildItems(String category, boolean filterIncomplete) {
		HashMap saved = getSavedQuestionnaires();
		HashMap questionnaires;
		if (AppUtils.isEmpty3(category)) {
			questionnaires = this.questionnaires;
		} else {
			questionnaires = filterByCategory(this.questionnaires, category);
		}

		if (filterIncomplete) {
			questionnaires = filterPendingCategories(questionnaires);
		}

		return buildListItems(questionnaires, saved);
	}

	// Adds a header item before the first questionnaire of each category
	private List buildListItems(HashMap newQuestionnaires,
			HashMap newSaved) {
		List items = new ArrayList();
		Object[] keys = newQuestionnaires.keySet().toArray();
		sortByCategory(keys);
		String cat = "";
		// Example: sorted keys <A,q1>, <A,q2>, <B,q3> give rows header A, q1, q2, header B, q3.
		// Grouping compares category ids case-insensitively.
		for (Object obj : keys) {
			CategoryQuestionnaireKey key = (CategoryQuestionnaireKey) obj;
			Questionnaire questionnaire = (Questionnaire) newQuestionnaires
					.get(key);
			boolean isMandatory = (Boolean) mandatoryFlags.get(key);
			if (!key.getCategoryId().equalsIgnoreCase(cat)) {
				String categoryName = categoryName(key.getCategoryId());
				items.add(new ListItem(key, categoryName, false, false, true,
						false));
			}
			boolean highlight = isMissingMandatory(key);
			boolean isAnswered = isSaved(key);
			// A saved row is deletable, and a highlighted row is mandatory and still unanswered.
			items.add(new ListItem(key, questionnaire.getName(), isAnswered,
					isMandatory, false, highlight));
			cat = key.getCategoryId();
		}
		return items;
	}

	/**
	 * Only categories whose getMode() is 0 contribute. Maps from different category ids merge
	 * without clashing, because the key includes the category.
	 */
	private HashMap loadCategories(List items) {
		HashMap categoryQuestionnaires = new HashMap();
		for (ProductCategory category : (List<ProductCategory>) items) {
			if (category.getMode() == 0) {
				categoryQuestionnaires
						.putAll(loadCategoryQuestionnaires(category.getId()));
			}
		}
		return categoryQuestionnaires;
	}

	/**
	 * Reads the hand-off from the default shared preferences. When both the questionnaire and the
	 * category exist, the answer is stored in memory and the keys are cleared. The open dialog
	 * then refreshes with its own category and filter, not the preference category. Decode
	 * failures are printed and ignored.
	 */
	public void onActivityResult(Activity activity, int requestCode, Intent data) {
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(activity);
			String serialized = settings.getString("QUESTIONNAIRE", null);

			Questionnaire questionnaire = null;

			if (serialized != null) {
				questionnaire = (Questionnaire) Base64
						.decodeToObject(serialized);
			}

			String category = settings.getString("CATEGORY", null);

			if (questionnaire != null && category != null) {
				saveQuestionnaire(questionnaire, category);

				clearSavedState(activity);
				
				boolean filtered = false;

				if (this.host != null) {
					category = host.getDialog().getCategory();
					filtered = host.getDialog().isFiltered();
				}

				showDialogWithFilter(category, filtered);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setHost(QuestionnaireHost host) {
		this.host = host;
	}

	/**
	 * For each questionnaire, a session answer with a live header updates that record, and one
	 * without a live header is inserted. Example: deleting a stored answer and then answering
	 * again leaves a HEADER_TO_DELETE marker, so the new answer is inserted and the old header id
	 * is then deleted. The single & keeps every step running after a failure, and one
	 * SaveDocumentException is thrown at the end.
	 */
	public void save(Context context, String orderId, String userCode,
			String customerCode, boolean isToUpdate)
			throws Document.SaveDocumentException {
		boolean savedOk = true;
		if (questionnaires != null) {
			for (CategoryQuestionnaireKey key : (Set<CategoryQuestionnaireKey>)questionnaires.keySet()) {
				Questionnaire questionnaire = savedQuestionnaires != null ? (Questionnaire) savedQuestionnaires
						.get(key) : null;
				Map header = savedHeaders != null ? (Map) savedHeaders.get(key)
						: null;
				boolean updating = false;
				if (questionnaire != null) {
					if (header != null && hasPendingHeader(key)) {
						int questHeaderKey = Integer.parseInt((String) header
								.get("_id"));
						// The update flag passed to saveAll is true only while the questionnaire
						// is NotTransmitted.
						updating = questionnaire.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted;
						savedOk = savedOk
								& editSavedQuestions(context, questionnaire,
										questHeaderKey, updating);
						// Set after the call so the deletion step below is skipped for this key.
						updating = true;
					} else {
						// This value is true when the status is NotTransmitted.
						boolean transmitted = questionnaire.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted;
						savedOk = savedOk
								& questionnaire.saveToDatabase(context,
										orderId, userCode, customerCode,
										key.getCategoryId(), transmitted);
					}
				}

				if (header != null && !updating) {
					if ((String) header.get("HEADER_TO_DELETE") != null) {
						boolean deleted = Questionnaire.deleteQuestionnaire(
								context,
								Integer.parseInt((String) header
										.get("HEADER_TO_DELETE")));
						savedOk = savedOk & deleted;
					}
				}
			}
		}
		if (!savedOk) {
			throw new Document.SaveDocumentException();
		}
	}

	/**
	 * Replaces only the document. questionnaires, savedHeaders and the category name cache stay as
	 * built earlier.
	 */
	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * A null set means the incomplete category names are computed here. Answer reopens the dialog
	 * over all categories, showing only pending questionnaires.
	 */
	public void confirmMissing(final Activity activity,
			Set missingCategoryNames) {
		if (missingCategoryNames == null) {
			missingCategoryNames = getMissingCategories();
		}
		String str = activity.getString(R.string.QuestionnairesIncomplete)
				+ "\n";
		for (Object missingName : missingCategoryNames) {
			str += "\n" + (String) missingName;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setTitle(activity.getString(R.string.QuestionnairesIncompleteTitle));
		alert.setMessage(str).setPositiveButton(
				activity.getString(R.string.Answer),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						showDialogWithFilter(null, true);
					}
				});
		alert.setNegativeButton(activity.getString(R.string.LaterCaption),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	public void showDialog(String category) {
		showDialogWithFilter(category, false);
	}

	/**
	 * Needs a host. The first call creates the dialog, shows it at wrap-content width and half the
	 * screen height, and registers it with the host. For example, a 1920 px high screen gives 960
	 * px. Later calls refresh the same dialog in place.
	 */
	public void showDialogWithFilter(String category, boolean onlyIncomplete) {
		if (host != null) {
			QuestionnaireDialog dialog = null;
			Activity activity = host.getActivity();
			dialog = host.getDialog();
			if (dialog == null) {
				dialog = new QuestionnaireDialog(activity, category,
						onlyIncomplete);
				dialog.show();
				DisplayMetrics metrics = AppUtils.getDisplayMetrics(activity);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int) (metrics.heightPixels * 0.50));
				host.setDialog(dialog);
			} else {
				dialog.refresh(category, onlyIncomplete);
			}
		}
	}

	/**
	 * Opens the picker for this category only when it still has an unanswered mandatory
	 * questionnaire.
	 */
	public void showIfIncomplete(Activity activity, String category) {
		boolean complete = isComplete(category);
		if (!complete) {
			showDialog(category);
		}
	}

	public void openQuestionnaire(Activity activity,
			CategoryQuestionnaireKey key) {
		// Precedence is a session answer first, then a stored header, then a fresh start. All
		// three launch with request code 807.
		boolean editing = savedHeaders != null && hasPendingHeader(key);
		boolean done = (savedQuestionnaires != null && savedQuestionnaires
				.containsKey(key));
		Intent intent = createIntent(activity, key);
		if (done) {
			startDoneQuestionnaire(activity, key, intent,
					(Questionnaire) savedQuestionnaires.get(key));
		} else if (editing) {
			startSavedQuestionnaire(activity, key, intent);
		} else {
			startQuestionnaire(activity, key, intent);
		}
	}

	public void startQuestionnaire(Activity activity,
			CategoryQuestionnaireKey key, Intent intent) {
		activity.startActivityForResult(intent, 807);
	}

	/**
	 * Dialog calls do nothing until setHost is called again.
	 */
	public void detachHost() {
		host = null;
	}

	/**
	 * The key is the category plus questionnaire.getCode(). An earlier answer for the same pair is
	 * replaced and returned; otherwise null is returned.
	 */
	public Questionnaire saveQuestionnaire(Questionnaire questionnaire,
			String category) {
		if (savedQuestionnaires == null) {
			savedQuestionnaires = new HashMap();
		}
		return (Questionnaire) savedQuestionnaires
				.put(new CategoryQuestionnaireKey(category, questionnaire
						.getCode()), questionnaire);
	}

	/**
	 * An inner class, so it reads the outer instance's maps. Its category and filter are what
	 * onActivityResult and confirmDelete reuse when redrawing.
	 */
	public class QuestionnaireDialog extends BaseDialog {
		private String categoryCode;
		private boolean pendingOnly;
		private Activity activity;

		public QuestionnaireDialog(Activity activity, String category,
				boolean onlyIncomplete) {
			super(activity);
			categoryCode = category;
			this.activity = activity;
			pendingOnly = onlyIncomplete;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// loadItems runs before showDialogWithFilter calls show(). With no rows, it calls
			// dismiss first.
			loadItems();
		}

		private boolean loadItems() {
			// Computed before the rows so the adapter can restrict yellow highlighting to these
			// categories.
			Set missingCategories = getUnansweredCategories();

			setContentView(R.layout.layout_choose_questionnaire);
			ListView listView = (ListView) findViewById(R.id.ListViewQuestionnaires);
			List items = buildItems(categoryCode, pendingOnly);
			if (items.size() > 0) {
				BaseAdapter adapter = CategoryQuestionnaire.this.createAdapter(
						activity, items, missingCategories);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						ListItem item = (ListItem) parent
								.getItemAtPosition(position);
						// Header rows carry a key too, so clicks on them are filtered out here.
						if (!item.isHeader()) {
							CategoryQuestionnaire.this.openQuestionnaire(
									activity, item.getKey());
						}
					}
				});
				return true;
			} else {
				dismiss();
			}
			return false;
		}

		private void refresh(final String category, boolean onlyIncomplete) {
			this.categoryCode = category;
			this.pendingOnly = onlyIncomplete;
			// Shows the dialog again only when the new filter yields rows.
			if (loadItems() && !isShowing()) {
				show();
			}
		}

		public String getCategory() {
			return categoryCode;
		}

		public boolean isFiltered() {
			return pendingOnly;
		}
	}

	public BaseAdapter createAdapter(Activity activity, List items, Set missing) {
		return new QuestionnaireAdapter(this, activity, missing, items);
	}

	/**
	 * The ordinals are used as column indexes into pda_QuestionnaireCategory.dat rows: 0 is the
	 * category, 1 the questionnaire code and 2 the mandatory flag.
	 */
	public static enum CategoryColumn {
		CATEGORY_ID, QUESTIONNAIRE_ID, MANDATORY
	}

	/**
	 * Reads the Code column of every pda_QuestionnaireCustomer.dat row matching the customer id in
	 * the CustomerId column.
	 */
	public List loadCustomerQuestionnaireCodes() {
		Map keyMap = new HashMap();
		keyMap.put("0", customerId);
		List rows = XmlDataReader.findRowsByKey("pda_QuestionnaireCustomer.dat",
				keyMap, Questionnaire.CustomerQuestionnaireColumn.CustomerId
						.ordinal());
		List codes = new ArrayList();
		for (String[] row : (List<String[]>) rows) {
			codes.add(row[Questionnaire.CustomerQuestionnaireColumn.Code
					.ordinal()]);
		}
		return codes;
	}

	/**
	 * Returns the live map, or null before any answer.
	 */
	public HashMap getSavedQuestionnaires() {
		return savedQuestionnaires;
	}

	public Set getMissingCategories() {
		return toCategoryNames(getUnansweredCategories());
	}

	/**
	 * Collects the ProductId of each document line that has quantities and whose matching category
	 * is incomplete. ProductId is compared against category ids. Ids already collected skip the
	 * isComplete recount.
	 */
	public Set getUnansweredCategories() {
		final Set result = new HashSet();
		new DocumentIterator(document) {

			@Override
			protected boolean doOnIterate(DocumentLine currentLine,
					boolean isFocused, Iterator iterator) {
				if (result.contains(currentLine.ProductId)) {
					return true;
				}
				if (currentLine.HaveQtys()
						&& !isComplete(currentLine.ProductId)) {
					result.add(currentLine.ProductId);
				}
				return true;
			}

			@Override
			protected boolean doOnBasketIterate(MixMatchBasket basket,
					Iterator iterator) {
				return false;
			}
		}.Iterate();
		return result;
	}

	public HashMap loadCategoryQuestionnaires(String categoryId) {
		HashMap questionnaires = new HashMap();
		Map keyMap = new HashMap();
		keyMap.put("0", categoryId);
		List rows = XmlDataReader.findRowsByKey("pda_QuestionnaireCategory.dat",
				keyMap, CategoryColumn.CATEGORY_ID.ordinal());
		if (rows != null && rows.size() > 0) {
			for (String[] row : (List<String[]>) rows) {
				// MANDATORY reads index 2, so a row needs at least 3 columns, and shorter rows are
				// skipped.
				if (row.length <= 2) {
					continue;
				}
				if (allowedQuestionnaireIds != null
						&& !allowedQuestionnaireIds
								.contains(row[CategoryColumn.QUESTIONNAIRE_ID
										.ordinal()])) {
					continue;
				}
				Questionnaire questionnaire = new Questionnaire(
						row[CategoryColumn.QUESTIONNAIRE_ID.ordinal()], false,
						false);
				questionnaires.put(new CategoryQuestionnaireKey(categoryId,
						questionnaire.getCode()), questionnaire);
				// Only the exact string "1" marks a questionnaire as mandatory.
				boolean mandatory = row[CategoryColumn.MANDATORY.ordinal()]
						.equals("1");
				mandatoryFlags.put(new CategoryQuestionnaireKey(categoryId,
						questionnaire.getCode()), mandatory);
			}
		}
		return questionnaires;
	}
}

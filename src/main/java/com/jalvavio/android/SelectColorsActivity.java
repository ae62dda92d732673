/*
 * Lets the user choose replacement colours for eleven swatch views and save the ones changed.
 * onCreate looks up the swatches, paints each with a built-in default, then overlays the values
 * currently held in AppHash. Tapping a swatch opens a ColorPickerDialog, and the two theme
 * handlers apply a whole preset. Either way the swatch is repainted and the colour is recorded in
 * m_SelectedColors under its name key. OnUpdateClick hands only those recorded entries to
 * ColorReplacer.saveColors and closes the activity.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavio.BL.AppHash;
import com.jalvavio.CustomControls.ColorPickerDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectColorsActivity extends Activity {

	private View m_ReplaceBackgroundView;
	private View m_ReplaceBlackView;
	private View m_ReplaceCyanView;
	private View m_ReplaceLightView;
	private View m_ReplaceOrangeView;
	private View m_ReplaceRedView;
	private View m_ReplaceBlueDarkView;
	private View m_ReplaceWhiteView;
	private View m_ReplaceTitleBackgroudView;
	private View m_ReplaceTopTitleBackgroudView;
	private View m_ReplaceTitlesView;

	/**
	 * Keyed by the "JALVAVIO_..." colour names. It holds only colours changed in this session, so
	 * untouched keys are never passed to saveColors.
	 */
	private Map<String, Integer> m_SelectedColors;

	/**
	 * initReferences must run before getColorsFromAppHash, because the latter paints the swatch
	 * fields it fills in and would fail on null views otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_colors_layout);

		initReferences();

		getColorsFromAppHash();
	}

	/**
	 * setContentView triggers this callback, so the inflated layout already exists here; its root
	 * is the first child of the content frame and is passed whole to Utils.ColorAndDesigneGui.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();

		ViewGroup parent = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
				.getChildAt(0);
		Utils.ColorAndDesigneGui(parent);

	}

	/**
	 * Saves only the colours picked or set by a theme during this visit, then closes the activity;
	 * with no changes an empty map is passed.
	 */
	public void OnUpdateClick(View v) {
		Utils.ColorReplacer.saveColors(this, m_SelectedColors);
		finish();
	}

	public void OnBackgroundClick(View v) {
		createDialogForView(m_ReplaceBackgroundView, "JALVAVIO_ColorBackground");
	}

	public void OnBlackClick(View v) {
		createDialogForView(m_ReplaceBlackView, "JALVAVIO_ColorReplaceBlack");
	}

	public void OnCyanClick(View v) {
		createDialogForView(m_ReplaceCyanView, "JALVAVIO_ColorReplaceCyan");
	}

	public void OnLightGreenClick(View v) {
		createDialogForView(m_ReplaceLightView, "JALVAVIO_ColorReplaceLightGreen");
	}

	public void OnOrangeClick(View v) {
		createDialogForView(m_ReplaceOrangeView, "JALVAVIO_ColorReplaceOrange");
	}

	public void OnRedClick(View v) {
		createDialogForView(m_ReplaceRedView, "JALVAVIO_ColorReplaceRed");
	}

	public void OnBlueDarkClick(View v) {
		createDialogForView(m_ReplaceBlueDarkView, "JALVAVIO_ColorExpandableFather");
	}

	public void OnTitleBackgroudClick(View v) {
		createDialogForView(m_ReplaceTitleBackgroudView, "JALVAVIO_ColorTitleBackgroud");
	}

	public void OnTopTitleBackgroudClick(View v) {
		createDialogForView(m_ReplaceTopTitleBackgroudView, "JALVAVIO_ColorTopTitleBackgroud");
	}

	public void OnTitlesClick(View v) {
		createDialogForView(m_ReplaceTitlesView, "JALVAVIO_ColorTitles");
	}

	public void OnWhiteClick(View v) {
		createDialogForView(m_ReplaceWhiteView, "JALVAVIO_ColorReplaceWhite");
	}

	/**
	 * Applies a preset through the same path as manual picks, so the preset is saved only after
	 * OnUpdateClick.
	 */
	public void OnWhiteBackgroundThemesClick(View v) {
		Map<String, Integer> colorsSet = Utils.ColorReplacer
				.getThemesColorsSet(Utils.ColorReplacer.eThemes.WhiteBackground);

		setSelectedColors(colorsSet);
	}

	/**
	 * Each entry repaints its swatch when the key has one, but it is stored in m_SelectedColors
	 * whether or not a swatch matched, so keys with no swatch are still saved.
	 */
	private void setSelectedColors(Map<String, Integer> i_ColorsSet) {

		for (Map.Entry<String, Integer> color : i_ColorsSet.entrySet()) {
			View view = getViewForColor(color.getKey());

			if (view != null)
				view.setBackgroundColor((int) color.getValue());

			m_SelectedColors.put(color.getKey(), color.getValue());
		}
	}

	public void OnBlackBackgroundThemesClick(View v) {
		Map<String, Integer> colorsSet = Utils.ColorReplacer
				.getThemesColorsSet(Utils.ColorReplacer.eThemes.BlackBackground);

		setSelectedColors(colorsSet);
	}

	/**
	 * Returns null for a null, empty or unknown name. The "BlueDark" swatch is bound to
	 * "JALVAVIO_ColorExpandableFather".
	 */
	private View getViewForColor(String i_ColorName) {
		View view = null;

		if (!AppUtils.isEmpty3(i_ColorName)) {
			if (i_ColorName.equals("JALVAVIO_ColorBackground"))
				view = m_ReplaceBackgroundView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceBlack"))
				view = m_ReplaceBlackView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceCyan"))
				view = m_ReplaceCyanView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceLightGreen"))
				view = m_ReplaceLightView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceOrange"))
				view = m_ReplaceOrangeView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceRed"))
				view = m_ReplaceRedView;
			else if (i_ColorName.equals("JALVAVIO_ColorReplaceWhite"))
				view = m_ReplaceWhiteView;
			else if (i_ColorName.equals("JALVAVIO_ColorExpandableFather"))
				view = m_ReplaceBlueDarkView;
			else if (i_ColorName.equals("JALVAVIO_ColorTitles"))
				view = m_ReplaceTitlesView;
			else if (i_ColorName.equals("JALVAVIO_ColorTopTitleBackgroud"))
				view = m_ReplaceTopTitleBackgroudView;
			else if (i_ColorName.equals("JALVAVIO_ColorTitleBackgroud"))
				view = m_ReplaceTitleBackgroudView;
		}

		return view;
	}

	/**
	 * The listener ignores the key it receives and stores the colour under i_ColorName, so each
	 * dialog writes only to the swatch and name it was opened for. Nothing is saved until
	 * OnUpdateClick.
	 */
	private void createDialogForView(final View i_View, final String i_ColorName) {
		new ColorPickerDialog(this.getResources().getString(R.string.ColorsSelection), this,
				new ColorPickerDialog.OnColorChangedListener() {

					@Override
					public void colorChanged(String key, int color) {
						i_View.setBackgroundColor(color);
						m_SelectedColors.put(i_ColorName, color);
					}
				}, "", 0, 0).show();
	}

	/**
	 * Also creates m_SelectedColors, so it must run before any handler or theme writes to the map.
	 */
	private void initReferences() {

		m_ReplaceBackgroundView = findViewById(R.id.ReplaceBackgroundView);
		m_ReplaceBlackView = findViewById(R.id.ReplaceBlackView);
		m_ReplaceCyanView = findViewById(R.id.ReplaceCyanView);
		m_ReplaceLightView = findViewById(R.id.ReplaceLightView);
		m_ReplaceOrangeView = findViewById(R.id.ReplaceOrangeView);
		m_ReplaceRedView = findViewById(R.id.ReplaceRedView);
		m_ReplaceBlueDarkView = findViewById(R.id.ReplaceBlueDarkView);
		m_ReplaceWhiteView = findViewById(R.id.ReplaceWhiteView);
		m_ReplaceTitleBackgroudView = findViewById(R.id.ReplaceTitleBackgroudView);
		m_ReplaceTopTitleBackgroudView = findViewById(R.id.ReplaceTopTitleBackgroudView);
		m_ReplaceTitlesView = findViewById(R.id.ReplaceTitlesView);

		m_SelectedColors = new HashMap<String, Integer>();
	}

	/**
	 * The aggregator is keyed by a swatch's default colour, for example Color.BLACK for the black
	 * swatch, and the swatch takes that entry's NewColor. Without an entry the swatch keeps the
	 * default painted earlier.
	 */
	private void setViewColorFromColorReplacerAggregator(int i_OriginalColor, View i_View) {

		if (AppHash.Instance().ColorReplacerAggregator.containsKey(i_OriginalColor)) {
			i_View.setBackgroundColor(AppHash.Instance().ColorReplacerAggregator
					.get(i_OriginalColor).NewColor);

		}
	}

	/**
	 * Defaults are painted first so that any swatch without a stored value still shows its
	 * built-in colour.
	 */
	private void getColorsFromAppHash() {

		setOriginalColors();

		// The helper calls containsKey without its own null check, so the null and empty test here
		// guards all seven lookups.
		if (AppHash.Instance().ColorReplacerAggregator != null
				&& AppHash.Instance().ColorReplacerAggregator.size() > 0) {

			// Each key here must equal the default painted in setOriginalColors, or the lookup
			// misses and the swatch keeps its default. The background swatch is not looked up
			// here; only ColorBackground below sets it.
			setViewColorFromColorReplacerAggregator(Color.BLACK, m_ReplaceBlackView);
			setViewColorFromColorReplacerAggregator(Color.rgb(87, 254, 255), m_ReplaceCyanView);
			setViewColorFromColorReplacerAggregator(Color.GREEN, m_ReplaceLightView);
			setViewColorFromColorReplacerAggregator(Color.rgb(248, 128, 23), m_ReplaceOrangeView);
			setViewColorFromColorReplacerAggregator(Color.RED, m_ReplaceRedView);
			setViewColorFromColorReplacerAggregator(Color.WHITE, m_ReplaceWhiteView);
			setViewColorFromColorReplacerAggregator(Color.rgb(21, 27, 84), m_ReplaceBlueDarkView);
		}

		// A stored value of 0 counts as unset, so these four swatches then keep their defaults.
		if (AppHash.Instance().ColorBackground != 0)
			m_ReplaceBackgroundView.setBackgroundColor(AppHash.Instance().ColorBackground);

		if (AppHash.Instance().ColorTitles != 0)
			m_ReplaceTitlesView.setBackgroundColor(AppHash.Instance().ColorTitles);

		if (AppHash.Instance().ColorTitleBackgroud != 0)
			m_ReplaceTitleBackgroudView
					.setBackgroundColor(AppHash.Instance().ColorTitleBackgroud);

		if (AppHash.Instance().ColorTopTitleBackgroud != 0)
			m_ReplaceTopTitleBackgroudView.setBackgroundColor(AppHash.Instance()
					.ColorTopTitleBackgroud);

	}

	/**
	 * Paints every swatch with its built-in colour; the aggregator lookups in getColorsFromAppHash
	 * use these same values as keys.
	 */
	private void setOriginalColors() {
		int f_DarkBlue = AppUtils.colorFromInt(128);
		int f_Blue = AppUtils.colorFromInt(5329407);

		m_ReplaceBackgroundView.setBackgroundColor(Color.BLACK);
		m_ReplaceBlackView.setBackgroundColor(Color.BLACK);
		m_ReplaceCyanView.setBackgroundColor(Color.rgb(87, 254, 255));
		m_ReplaceLightView.setBackgroundColor(Color.GREEN);
		m_ReplaceOrangeView.setBackgroundColor(Color.rgb(248, 128, 23));
		m_ReplaceRedView.setBackgroundColor(Color.RED);
		m_ReplaceBlueDarkView.setBackgroundColor(Color.rgb(21, 27, 84));
		m_ReplaceWhiteView.setBackgroundColor(Color.WHITE);
		m_ReplaceTitlesView.setBackgroundColor(Color.WHITE);
		m_ReplaceTitleBackgroudView.setBackgroundColor(f_Blue);
		m_ReplaceTopTitleBackgroudView.setBackgroundColor(f_DarkBlue);

	}

}

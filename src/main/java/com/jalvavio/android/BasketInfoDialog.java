/*
 * Shows a read-only summary of a basket promotion: its description and one list row per level,
 * each with buy and get texts, an optional minimum amount and an optional limit on distinct
 * products. The constructor sets the layout and calls InitReference at once. That method resolves
 * the cases/units word, builds the Item list from the basket's levels, and attaches the adapter
 * that renders those Items. Back only dismisses.
 */
package com.jalvavio.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Basket;
import com.jalvavio.BL.BasketLevel;
import com.jalvavio.CustomControls.AskiDialog;

import java.util.ArrayList;
import java.util.List;

public class BasketInfoDialog extends AskiDialog {
	private List<Item> m_Items = null;
	private ListView m_ListView = null;
	private Context m_Context;
	private Basket m_Basket;
	private String m_QtyType = null;

	public BasketInfoDialog(Context context, Basket basket) {
		super(context);
		m_Context = context;
		m_Basket = basket;
		// A window feature must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.basket_info_dialog_layout);
		InitReference();
	}

	public void InitReference() {
		// Computed first because the string builders called by getData embed m_QtyType; building
		// the items before this would put null into their texts.
		m_QtyType = (m_Basket.getQtyType() == Basket.eBasketQtyType.Cases) ? m_Context.getResources().getString(R.string.cases) : m_Context.getResources().getString(R.string.units);
		m_Items = getData();
		m_ListView = (ListView) findViewById(R.id.basketLevelsList);
		m_ListView.setAdapter(new BasketLevelInfoListAdapter());
		Button btnBack = (Button) findViewById(R.id.buttonGoBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackBtn();
			}
		});
		((TextView) findViewById(R.id.BasketDescText)).setText(m_Basket.getDescription());
	}

	private List<Item> getData() {
		List<Item> list = new ArrayList<Item>();
		for (int i = 0; i < m_Basket.getLevels().size(); i++) {
			// Each level becomes one Item, in level order. The minimum is stored as text by string
			// concatenation, so a minimum of 50 becomes "50.0", which getView parses back.
			Item item = new Item(buildBuyString(m_Basket.getLevels().get(i)), buildGetString(m_Basket.getLevels().get(i)), "" + m_Basket.getLevels().get(i).getMinimumAmount(),
					m_Basket.getLevels().get(i).getDistinctProductQty());

			list.add(item);
		}
		return list;
	}

	private String buildMaxSplitString(double maxSplit) {
		// maxSplit is a double, so a limit of 3 shows as "3.0" followed by the products word.
		return maxSplit + " " + m_Context.getResources().getString(R.string.Products);
	}

	private String buildBuyString(BasketLevel level) {
		String result = "";

		// Amounts are cut to int, so a buy amount of 2.5 shows as 2. An attribute matching no case
		// leaves result empty, and the method returns just ".".
		switch (m_Basket.getBuyCalcAttribute()) {
		case RegularQuantity:
			result = ((int) level.getBuyAmount()) + " " + m_QtyType;
			break;
		case WeightPrice:
		case PricingCode:
			result = m_QtyType + " " + String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr1Msg_), (int) level.getBuyAmount());
			break;
		case FactorOnQuantity:
			result = m_QtyType + " " + String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr2Msg_), (int) level.getBuyAmount());
			break;
		}

		return result + ".";

	}

	private String buildGetString(BasketLevel level) {
		String result = "";

		// Type 1 shows only the level's discount percentage. Other types describe the get quantity
		// according to the get calculation attribute.
		if (m_Basket.getType() == 1) {
			result = String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr3Msg_), level.getOriginalGetDiscount() + "%");
		} else {
			switch (m_Basket.getGetCalcAttribute()) {
			case RegularQuantity:
				result = ((int) level.getGetAmount()) + " " + m_QtyType;
				break;
			case WeightPrice:
			case PricingCode:
				result = m_QtyType + " " + String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr1Msg_), (int) level.getGetAmount());
				break;
			case FactorOnQuantity:
				result = m_QtyType + " " + String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr2Msg_), (int) level.getGetAmount());
				break;
			}
		}

		// Type 3 adds the discount on a new line after the quantity text. For example, a get
		// amount of 1 under RegularQuantity and a discount of 10.0 give "1" plus the quantity
		// word, a line break, the AND word, the discount message with "10.0%", then ".".
		if (m_Basket.getType() == 3) {
			result += "\n";
			result += String.format(m_Context.getResources().getString(R.string.AND));
			result += " ";
			result += String.format(m_Context.getResources().getString(R.string.BasketBuyGetAttr3Msg_), level.getOriginalGetDiscount() + "%");
		}

		return result + ".";

	}

	public void BackBtn() {
		dismiss();
	}

	class BasketLevelInfoListAdapter extends BaseAdapter {

		public BasketLevelInfoListAdapter() {
		}

		@Override
		public int getCount() {
			return m_Items.size();
		}

		@Override
		public Item getItem(int position) {
			return m_Items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows handed back by the ListView are reused. Every visibility below is set in both
			// branches, so a recycled row never keeps a previous level's state.
			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.basket_promotion_level_item_layout, null);
			}
			Item item = m_Items.get(position);
			((TextView) v.findViewById(R.id.Buy)).setText(m_Context.getResources().getString(R.string.Buy));
			((TextView) v.findViewById(R.id.Get)).setText(m_Context.getResources().getString(R.string.Get));

			((TextView) v.findViewById(R.id.Message)).setText(item.buy);
			((TextView) v.findViewById(R.id.MessageGet)).setText(item.get);

			// The max-split row appears only for a positive limit; zero or a negative value hides
			// it.
			if (item.maxDistinctProductQty > 0) {
				v.findViewById(R.id.MaxSplitLayout).setVisibility(View.VISIBLE);
				((TextView) v.findViewById(R.id.MessageMaxSplit)).setText(buildMaxSplitString(item.maxDistinctProductQty));
			} else {
				v.findViewById(R.id.MaxSplitLayout).setVisibility(View.GONE);
			}

			// The minimum row shows only when the stored text parses to a value above 0. A parse
			// failure hides it, the same as a zero minimum.
			try {
				if (Double.parseDouble(item.minimun) > 0) {
					((TextView) v.findViewById(R.id.MessageMin)).setText(item.minimun);
					((TextView) v.findViewById(R.id.Min)).setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.MessageMin)).setVisibility(View.VISIBLE);

				} else {
					((TextView) v.findViewById(R.id.Min)).setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.MessageMin)).setVisibility(View.GONE);

				}
			} catch (Exception e) {
				((TextView) v.findViewById(R.id.Min)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.MessageMin)).setVisibility(View.GONE);

			}

			return v;
		}
	}

	class Item {
		public Item(String buy, String get, String min, double maxDistinctProductQty) {
			this.buy = buy;
			this.get = get;
			this.minimun = min;
			this.maxDistinctProductQty = maxDistinctProductQty;
		}

		public String buy;
		public String get;
		public String minimun;
		public double maxDistinctProductQty;
	}
}

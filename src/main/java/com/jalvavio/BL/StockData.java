package com.jalvavio.BL;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock queries and updates under the names the renamed classes call them by. Each member hands
 * the work to the StockManager member that does it.
 */
public class StockData {

	/**
	 * Minimum-stock state of one product: how much is still missing after what was typed, and how
	 * much is missing before anything is typed.
	 */
	public static class StockStatus {
		private final StockManager.MinimumStockData data;

		StockStatus(StockManager.MinimumStockData data) {
			this.data = data;
		}

		public double getGapAfterRequest() {
			return data.getMissingAmount();
		}

		public double getMinimumGap() {
			return data.getMinimumToType();
		}
	}

	public static StockStatus getStockStatus(Context context, StockEntity entity, String stockId) {
		return new StockStatus(StockManager.getQuantutyForMinimumStock(context, entity, stockId));
	}

	public static boolean isQtyTypeOne(int qtyType) {
		return StockManager.IsDecimalWeight(qtyType);
	}

	public static void clearStock(Context context, String stockId) {
		StockManager.ResetStock(context, stockId);
	}

	public static void submitStock(Context context) {
		StockManager.SaveStockLoadDocument(context);
	}

	public static void openNewStockCount(Context context) {
		StockManager.loadDefaultStock(context);
	}

	public static ArrayList<StockEntity> getStockEntitiesNoRange(Context context, boolean withMovement, String stockId) {
		return StockManager.GetStockStatus(context, withMovement, stockId);
	}

	public static ArrayList<StockEntity> getStockEntitiesToday(Context context, boolean withMovement, boolean todayOnly, String stockId) {
		return StockManager.GetStockStatus(context, withMovement, todayOnly, stockId);
	}

	public static ArrayList<StockEntity> getStockEntities(Context context, boolean withMovement, DateRange range, String stockId) {
		return StockManager.GetStockStatus(context, withMovement, range != null ? new Period(range.getFrom(), range.getTo()) : null, stockId);
	}

	public static List<StockEntity> filterByLineType(List<StockEntity> entities, StockStatusItem.StockStatusMode mode) {
		return StockManager.getFilteredListByType(entities, com.jalvavio.BL.StockStatus.eStockStatusMode.valueOf(mode.name()));
	}

	public static List<StockEntity> groupByProduct(List<StockEntity> entities) {
		return StockManager.MergeStockByQtyPerCase(entities);
	}

	public static HashMap<String, Double> getPlannedUnitsByProduct(Context context, String stockId) {
		return StockManager.GetPlannedStock(context, stockId);
	}

	public static HashMap<String, double[]> getStockMap(Context context, String stockId) {
		return StockManager.GetStockData(context, stockId);
	}

	public static Map<String, StockEntity> loadStockCounts(Context context, boolean fromSharedDb, String stockId) {
		return StockManager.GetStockCountData(context, fromSharedDb, stockId);
	}

	public static List<StockDifference> buildStockDiffs(Context context, Map<String, StockEntity> countedStock, String stockId) {
		return StockManager.GetStockDifferences(context, countedStock, stockId);
	}

	public static List<StockDifference> getStockDiffs(Context context, String stockId) {
		return StockManager.GetStockDiffData(context, stockId);
	}

	public static void insertStockDiffs(Context context, List<StockDifference> differences, String stockId) {
		StockManager.UpdateStockDiffTable(context, differences, stockId);
	}

	public static List<AStockEntitySort> getSortOptions(Context context) {
		return StockManager.getSorts(context);
	}
}

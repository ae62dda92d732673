/*
 * Keeps eight running stock totals measured in units: plain, extra, damaged, loaded, downloaded,
 * damaged downloaded, sold and returned. Each total starts at 0 and, within this class, changes
 * only through its add method. Each matching getter overrides the StockEntity accessor and is
 * tagged with a LabelName.
 */
package com.jalvavio.BL;

import app.callbacks.LabelName;

public class StockEntityInUnits extends StockEntity {
	private double m_StockInUnits = 0;
	private double m_ExtraStockInUnits = 0;
	private double m_DmgStockInUnits = 0;
	private double m_LoadedStockInUnits = 0;
	private double m_DownloadedStockInUnits = 0;
	private double m_DownloadedDmgStockInUnits = 0;
	private double m_SoldStockInUnits = 0;
	private double m_ReturnedStockInUnits = 0;

	/**
	 * The label and getter say damaged downloaded while the backing field is
	 * m_DownloadedDmgStockInUnits; both refer to the same total.
	 */
	@Override
	@LabelName(Name = "DamagedDownloadedStockInUnits")
	public double GetDamagedDownloadedStockInUnits() {
		return m_DownloadedDmgStockInUnits;
	}

	@Override
	@LabelName(Name = "DmgStockInUnits")
	public double GetDmgStockInUnits() {
		return m_DmgStockInUnits;
	}

	@Override
	@LabelName(Name = "DownloadedStockInUnits")
	public double GetDownloadedStockInUnits() {
		return m_DownloadedStockInUnits;
	}

	@Override
	@LabelName(Name = "ExtraStockInUnits")
	public double GetExtraStockInUnits() {
		return m_ExtraStockInUnits;
	}

	@Override
	@LabelName(Name = "LoadedStockInUnits")
	public double GetLoadedStockInUnits() {
		return m_LoadedStockInUnits;
	}

	@Override
	@LabelName(Name = "ReturnedStockInUnits")
	public double GetReturnedStockInUnits() {
		return m_ReturnedStockInUnits;
	}

	@Override
	@LabelName(Name = "SoldStockInUnits")
	public double GetSoldStockInUnits() {
		return m_SoldStockInUnits;
	}

	@Override
	@LabelName(Name = "StockInUnits")
	public double GetStockInUnits() {
		return m_StockInUnits;
	}

	/**
	 * Adds the amount to the running total; a negative amount lowers it, and repeated calls
	 * accumulate, so adding 5 then 3 gives 8.
	 */
	public void addDamagedDownloadedStockInUnits(double amount) {
		m_DownloadedDmgStockInUnits += amount;
	}

	public void addDmgStockInUnits(double amount) {
		m_DmgStockInUnits += amount;
	}

	public void addDownloadedStockInUnits(double amount) {
		m_DownloadedStockInUnits += amount;
	}

	public void addExtraStockInUnits(double amount) {
		m_ExtraStockInUnits += amount;
	}

	public void addLoadedStockInUnits(double amount) {
		m_LoadedStockInUnits += amount;
	}

	public void addReturnedStockInUnits(double amount) {
		m_ReturnedStockInUnits += amount;
	}

	public void addSoldStockInUnits(double amount) {
		m_SoldStockInUnits += amount;
	}

	public void addStockInUnits(double amount) {
		m_StockInUnits += amount;
	}
}

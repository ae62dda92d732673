/*
 * Adds request tracking to a PromotionLevel2. It keeps a mode that starts as Active and can become
 * Updated or Canceled, plus the main ids of the promotion, product and level requests.
 */
package com.jalvavio.BL;

public class PromotionLevelRequest extends PromotionLevel2 {

	private static final long serialVersionUID = 1L;


	public enum ePromotionLevelRequestMode {
		Active, Updated, Canceled
	}
	private ePromotionLevelRequestMode m_Mode;
	private String m_PromotionRequestMainId;
	private int m_ProductRequestMainId;
	private int m_LevelRequestMainId;

	public PromotionLevelRequest() {
		m_Mode = ePromotionLevelRequestMode.Active;
	}

	public ePromotionLevelRequestMode getMode() {
		return m_Mode;
	}
	
	/**
	 * Shortcut for setMode(Updated); only setMode can move the mode back to Active or to Canceled.
	 */
	public void setUpdated(){
		m_Mode = ePromotionLevelRequestMode.Updated;
	}

	public String getPromotionRequestMainId() {
		return m_PromotionRequestMainId;
	}

	public void setPromotionRequestMainId(String m_PromotionRequestMainId) {
		this.m_PromotionRequestMainId = m_PromotionRequestMainId;
	}

	public int getProductRequestMainId() {
		return m_ProductRequestMainId;
	}

	public void setProductRequestMainId(int m_ProductRequestMainId) {
		this.m_ProductRequestMainId = m_ProductRequestMainId;
	}

	public int getLevelRequestMainId() {
		return m_LevelRequestMainId;
	}

	public void setLevelRequestMainId(int m_LevelRequestMainId) {
		this.m_LevelRequestMainId = m_LevelRequestMainId;
	}
	public void setMode(ePromotionLevelRequestMode i_Mode)
	{
		m_Mode = i_Mode;
	}

}

/*
 * A selectable filter for promotion requests: a display label plus an optional set of statuses and
 * an optional transmit status, both checked by IsRequestFit.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.util.EnumSet;

public class PromotionRequestStatus implements IDisplayMemberPublisher {

	private String m_Description;
	private EnumSet<PromotionRequestManager.ePromotionStatus> m_StatusesIncluded;
	private AskiActivity.eTransmitStatus m_OptionalTransmitStatus;

	public PromotionRequestStatus(String description,
	        EnumSet<PromotionRequestManager.ePromotionStatus> statusesIncluded,
	        AskiActivity.eTransmitStatus optionalTransmitStatus) {
		m_Description = description;
		m_StatusesIncluded = statusesIncluded;
		m_OptionalTransmitStatus = optionalTransmitStatus;
	}

	@Override
	public String GetDisplayMember() {
		return m_Description;
	}

	public void SetStatusesIncluded(
	        EnumSet<PromotionRequestManager.ePromotionStatus> statusesIncluded) {
		m_StatusesIncluded = statusesIncluded;
	}

    public EnumSet<PromotionRequestManager.ePromotionStatus> getStatusesIncluded(){
        return m_StatusesIncluded;
    }

	public void setDescription(String description) {
		this.m_Description = description;
	}

	public AskiActivity.eTransmitStatus getOptionalTransmitStatus() {
		return m_OptionalTransmitStatus;
	}

	/**
	 * A null status set or null transmit status means no restriction on that part. The request
	 * status is mapped to ePromotionStatus by ordinal, and the transmit states are also compared
	 * by ordinal, so each pair of enums must keep the same constant order.
	 */
	public boolean IsRequestFit(PromotionRequest request) {
		boolean isFit = (m_StatusesIncluded == null)
				|| m_StatusesIncluded.contains(PromotionRequestManager.ePromotionStatus.values()[request.getStatus().ordinal()]);
		isFit &= ((m_OptionalTransmitStatus == null) || (m_OptionalTransmitStatus.ordinal() == request
				.getTransmitState().ordinal()));
		return isFit;
	}

    
}

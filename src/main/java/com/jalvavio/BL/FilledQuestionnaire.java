/*
 * Plain holder of a filled questionnaire's header id, date, time and transmit mode.
 */
package com.jalvavio.BL;

public class FilledQuestionnaire {
    public Integer QuestHeaderId = null;
    public String Date;
    public String Time;
    public int TransmitMode;

    public FilledQuestionnaire(
	    int _QuestHeaderId,
	    String _Date,
	    String _Time,
	    int _TransmitMode) {

	// The int argument is autoboxed, so after construction the field is never null.
	QuestHeaderId = _QuestHeaderId;

	Date = _Date;
	Time = _Time;
	TransmitMode = _TransmitMode;
    }
}

package livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * Carries app-wide messages to the screens that observe it.
 */
public class MessageBus extends MutableLiveData<Object> {
}

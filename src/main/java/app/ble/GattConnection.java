/*
 * Manages one Bluetooth LE GATT link. connect starts a worker thread that opens the connection,
 * and the platform then reports connection changes, reads, writes, descriptor results, RSSI and
 * service discovery through gattCallback. Each request method stores the gatt handle, the caller's
 * callback and a pendingOperation tag, starts the operation, and arms a Timer that raises a
 * timeout error unless a result callback cancels it first. Results go to the caller's BleCallback
 * and to the static observer lists held by BleScanner. A BleDevice passed in holds the shared
 * gatt, connection flag, status message, RSSI sample queue and RSSI polling timer.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import ble.callback.BleCallback;
import ble.callback.CallbackStub;
import ble.callback.ConnectionObserver;
import ble.callback.DescriptorStub;
import ble.callback.DiscoverServicesCallback;
import ble.callback.ReadStub;
import ble.callback.ReadValueObserver;
import ble.callback.RssiObserver;
import ble.callback.WriteValueObserver;
import app.util.BleLog;
import app.bluetooth.BleDevice;
import app.bluetooth.BleException;
import ble.scan.BleScanner;

/**
 * Implements Runnable so that connect can run the connectGatt call on a fresh thread through run.
 */
public class GattConnection implements Runnable
{
    /**
     * Platform device set by connect; while it is null, run only arms the timeout and opens no
     * connection.
     */
    private BluetoothDevice device;
    /**
     * Each request method copies this from the BleDevice, and run replaces it with the handle
     * connectGatt returns.
     */
    private BluetoothGatt gatt;
    private Thread thread;
    /**
     * Receives onSuccess and onError for the latest connect, disconnect, write or subscribe
     * request. Each of these overwrites it, so only the most recent caller hears results.
     */
    private BleCallback callback;
    /**
     * run passes this to scheduleOperationTimeout, which treats its argument as seconds. It
     * defaults to 40 and is replaced by connect's milis argument.
     */
    private long timeoutMillis;
    /**
     * The BleDevice that the callbacks update through getConnection. Only connect and disconnect
     * set it, so one of them must run before any callback arrives.
     */
    private BleDevice connection;
    private Context context;
    /**
     * Holds at most one armed operation timeout. scheduleOperationTimeout cancels the previous
     * timer before creating a new one.
     */
    private Timer operationTimer;
    private TimerTask operationTimeoutTask;
    /**
     * onServicesDiscovered branches on this tag. It starts as "" so that equals calls never see
     * null and no branch matches.
     */
    private String pendingOperation;
    /**
     * UUIDs that discoverServices requires. The constructor's empty list is replaced by the
     * caller's list.
     */
    private ArrayList serviceUuids;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    /**
     * Receives the result or error of a discovery, and also discovery timeouts.
     */
    private DiscoverServicesCallback discoveryCallback;

  /**
   * Sets defaults so that the equals checks and size loops work before any request has been made.
   */
  public GattConnection()
  {
    super();
    this.device = null;
    this.gatt = null;
    this.thread = null;
    this.callback = null;
    this.discoveryCallback = null;
    this.timeoutMillis = 40;
    this.connection = null;
    this.context = null;
    this.operationTimer = null;
    this.operationTimeoutTask = null;
    this.pendingOperation = "";
    this.serviceUuids = new ArrayList();
    this.serviceUuid = null;
    this.characteristicUuid = null;
  }

  /**
   * Calls every registered ReadValueObserver in list order. data is null when bleException is set,
   * and bleException is null on success.
   */
  private void dispatchCharacteristicChanged(BluetoothGattCharacteristic principal, byte[] data, BleException bleException)
  {
		for (int i = 0; i < BleScanner.readValueObservers.size(); i++)
		{
	      ((ReadValueObserver)BleScanner.readValueObservers.get(i)).onReadValue(this.connection, data, principal, bleException);
		}
  }

  /**
   * Forwards one RSSI reading to every registered RssiObserver, in list order.
   */
  private void dispatchRssi(int rssi, BleException bleException)
  {
		for (int i = 0; i < BleScanner.rssiObservers.size(); i++)
		{
	      ((RssiObserver)BleScanner.rssiObservers.get(i)).onRssiUpdated(this.connection, rssi, bleException);
		}
  }

  /**
   * Does nothing when no callback has been set yet.
   */
  private void notifyOperationSuccess()
  {
    if (this.callback != null)
    {
      this.callback.onSuccess();
    }
  }

  /**
   * Reports a write result to every WriteValueObserver. The value is passed on success, and null
   * together with the exception on failure.
   */
  private void dispatchCharacteristicResult(BluetoothGattCharacteristic principal, byte[] data, BleException bleException)
  {
    for (int i = 0; i < BleScanner.writeValueObservers.size(); i++)
    {
      ((WriteValueObserver)BleScanner.writeValueObservers.get(i)).onWriteValue(this.connection, data, principal, bleException);
    }
  }

  /**
   * Each call creates a new Thread that runs run() on this object.
   */
  private void startThread()
  {
    this.thread = new Thread(this);
    this.thread.start();
  }

  /**
   * A timeoutSeconds of -1 disables the timeout. The period is in seconds: 10 schedules the first
   * run at 10000 ms and repeats every 10000 ms, but the task cancels its own timer on its first
   * run, so it fires once.
   */
  private void scheduleOperationTimeout(long timeoutSeconds, String message)
  {
	  if (timeoutSeconds == -1) {
		return;
	}
	cancelOperationTimer();
	this.operationTimer = new Timer();
	// The task must be created before schedule is called, because schedule reads the
	// operationTimeoutTask field.
	createTimeoutTask(message);
	this.operationTimer.schedule(operationTimeoutTask, timeoutSeconds * 1000, timeoutSeconds * 1000);
  }

  /**
   * Each handler records the reported gatt on the BleDevice. All except the notification and RSSI
   * handlers cancel the pending operation timeout before reporting, so the timer cannot fire after
   * the result.
   */
  public BluetoothGattCallback gattCallback = new BluetoothGattCallback()
  {
  @Override
  public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic principal)
  {
	  super.onCharacteristicChanged(bluetoothGatt, principal);
	  BleLog.log("BluetoothGattCallback==> onCharacteristicChanged  NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", characteristic: " + principal.getUuid() + ", data: " + Arrays.toString(principal.getValue()));
	  // Unlike the read and write handlers, this one leaves the operation timeout running and does
	  // not touch the caller's BleCallback. Only the read-value observers are told.
	  getConnection(GattConnection.this).setGatt(bluetoothGatt);
      byte[] value = principal.getValue();
      notifyCharacteristicChanged(GattConnection.this, principal, value, null);
  }

  @Override
  public void onCharacteristicRead(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic, int status){

	  super.onCharacteristicRead(bluetoothGatt, bluetoothGattCharacteristic, status);

	  BleLog.log("BluetoothGattCallback==> onCharacteristicRead status: " + status + ", NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", characteristic: " + bluetoothGattCharacteristic.getUuid() + ", data: " + Arrays.toString(bluetoothGattCharacteristic.getValue()));
	  getConnection(GattConnection.this).setGatt(bluetoothGatt);
	  stopOperationTimeout(GattConnection.this);
	  // On success the read-value observers get the value with a null error.
	  if (status == BluetoothGatt.GATT_SUCCESS)
	  {
		  byte[] value = bluetoothGattCharacteristic.getValue();
		  // the read stub is always null, so the value goes to the changed-value observers
	      getCharacteristicStub(GattConnection.this);
	      notifyCharacteristicChanged(GattConnection.this, bluetoothGattCharacteristic, value, null);
	  }
	  else
	  {
	      BleException bleException = BleLog.toException(status);
	      // reportGattError only logs, so the caller's BleCallback never hears a read failure. The
	      // observers get null data together with the exception.
	      reportGattError(GattConnection.this, bleException);
	      notifyCharacteristicChanged(GattConnection.this, bluetoothGattCharacteristic, null, bleException);
	  }
  }

  @Override
  public void onCharacteristicWrite(BluetoothGatt bluetoothGatt,
      BluetoothGattCharacteristic bluetoothGattCharacteristic, int status)
  {
    super.onCharacteristicWrite(bluetoothGatt, bluetoothGattCharacteristic, status);
    BleLog.log("BluetoothGattCallback==> onCharacteristicWrite status: " + status + ", NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", characteristic: " + bluetoothGattCharacteristic.getUuid() + ", data: " + Arrays.toString(bluetoothGattCharacteristic.getValue()));
    getConnection(GattConnection.this).setGatt(bluetoothGatt);
    stopOperationTimeout(GattConnection.this);
    // Status 0 is the same success code that the other handlers name as
    // BluetoothGatt.GATT_SUCCESS.
    if (status == 0)
    {
      // The caller's callback is told first, then the write observers receive the characteristic's
      // current value.
      reportSuccess(GattConnection.this);
      notifyCharacteristicResult(GattConnection.this, bluetoothGattCharacteristic, bluetoothGattCharacteristic.getValue(), null);
    }
    else
    {
      BleException bleException = BleLog.toException(status);
      reportError(GattConnection.this, bleException);
      notifyCharacteristicResult(GattConnection.this, bluetoothGattCharacteristic, null, bleException);
    }
  }

  @Override
  public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState)
  {
    super.onConnectionStateChange(bluetoothGatt, status, newState);
    BleLog.log("BluetoothGattCallback==> onConnectionStateChange status: " + status + ", newState: " + newState + ", NCDevice: " + bluetoothGatt.getDevice().getAddress());
    stopOperationTimeout(GattConnection.this);
    getConnection(GattConnection.this).setGatt(bluetoothGatt);

    // On connect, the device is marked connected, the callback and observers are told, and RSSI
    // polling starts every 1.5 s.
    if (newState == BluetoothProfile.STATE_CONNECTED)
    {
    	getConnection(GattConnection.this).setConnected(true);
    	getConnection(GattConnection.this).setMessage("Connected");
      reportSuccess(GattConnection.this);

      BleLog.log("BluetoothGattCallback onConnectionStateChange: STATE_CONNECTED");
      notifyConnectionState(GattConnection.this, true);
      beginRssiPolling(GattConnection.this);
    }
    else if (newState == BluetoothProfile.STATE_DISCONNECTED)
    {
    	getConnection(GattConnection.this).setConnected(false);
    	getConnection(GattConnection.this).setMessage("Disconnected");
      // The status only selects the message, and every disconnect is reported through onError,
      // even one with GATT_SUCCESS. For example, 8 gives "Device went out of range", 133 or 62
      // gives "Device not found", and any other unlisted code gives "Device disconnected".
      if (status == BluetoothGatt.GATT_SUCCESS)
      {
        reportError(GattConnection.this, new BleException("Programmatically disconnected", status));
      }
      else if (status == 8)
      {
    	  reportError(GattConnection.this, new BleException("Device went out of range", status));
      }
      else if (status == 19)
      {
    	  reportError(GattConnection.this, new BleException("Disconnected by device", status));
      }
      else if (status == 22)
      {
    	  reportError(GattConnection.this, new BleException("Issue with bond", status));
      }
      else if ((status != 133) && (status != 62))
      {
    	  reportError(GattConnection.this, new BleException("Device disconnected", status));
      }
      else
      {
    	  reportError(GattConnection.this, new BleException("Device not found", status));
      }

      notifyConnectionState(GattConnection.this, false);
      BleLog.log("BluetoothGattCallback onConnectionStateChange: STATE_DISCONNECTED, status: " + status);
      // Stops the RSSI poller so that it no longer calls readRemoteRssi on the closed link.
      stopTimer(GattConnection.this, getConnection(GattConnection.this).timer);
    }
    else
    {
    	// Any state other than connected or disconnected is handled like a disconnect, with the
    	// generic message.
    	getConnection(GattConnection.this).setConnected(false);
    	getConnection(GattConnection.this).setMessage("Disconnected");
    	reportError(GattConnection.this, new BleException("Device disconnected", status));
      notifyConnectionState(GattConnection.this, false);
      BleLog.log("BluetoothGattCallback onConnectionStateChange: STATE_DISCONNECTED, status: " + status);
      stopTimer(GattConnection.this, getConnection(GattConnection.this).timer);
    }
  }

  @Override
  public void onDescriptorRead(BluetoothGatt bluetoothGatt,
	      BluetoothGattDescriptor bluetoothGattDescriptor, int status)
  {
    super.onDescriptorRead(bluetoothGatt, bluetoothGattDescriptor, status);
    BleLog.log("BluetoothGattCallback==> onDescriptorRead status: " + status + ",  NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", descriptor: " + bluetoothGattDescriptor.getUuid() + ", data: " + Arrays.toString(bluetoothGattDescriptor.getValue()));
    getConnection(GattConnection.this).setGatt(bluetoothGatt);
    stopOperationTimeout(GattConnection.this);
    if (status == 0)
    {
      byte[] value = bluetoothGattDescriptor.getValue();
      // the read stub is always null, so the value goes to the changed-value observers
      getCharacteristicStub(GattConnection.this);
      // A descriptor value reaches the read-value observers under the characteristic that owns the
      // descriptor.
      notifyCharacteristicChanged(GattConnection.this, bluetoothGattDescriptor.getCharacteristic(), value, null);
    }
    else
    {
        // A failed descriptor read is only logged. Neither the observers nor the caller's callback
        // are told.
        reportGattError(GattConnection.this, BleLog.toException(status));
    }
  }

  @Override
  public void onDescriptorWrite(BluetoothGatt bluetoothGatt,
	      BluetoothGattDescriptor bluetoothGattDescriptor, int status)
  {
    super.onDescriptorWrite(bluetoothGatt, bluetoothGattDescriptor, status);
    BleLog.log("BluetoothGattCallback==> onDescriptorWrite status: " + status + ",  NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", descriptor: " + bluetoothGattDescriptor.getUuid() + ", data: " + Arrays.toString(bluetoothGattDescriptor.getValue()));
    getConnection(GattConnection.this).setGatt(bluetoothGatt);
    stopOperationTimeout(GattConnection.this);
    if (status == 0)
    {
      // Descriptor writes report only to the caller's callback, not to the write observers.
      reportSuccess(GattConnection.this);
    }
    else
    {
      reportError(GattConnection.this, BleLog.toException(status));
    }
  }

  @Override
  public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status)
  {
    super.onReadRemoteRssi(bluetoothGatt, rssi, status);
    BleLog.log("BluetoothGattCallback==> onReadRemoteRssi status: " + status + ",  NCDevice: " + bluetoothGatt.getDevice().getAddress() + ", rssi: " + rssi);
    // The status is not checked. Every reading is queued, and each one is forwarded to the
    // observers with a null error.
    getConnection(GattConnection.this).queue.add(rssi);
    // After ten samples, the value BleLog.averageRssi computes from them is stored through setMtu,
    // and a new empty queue starts the next batch of ten.
    if (getConnection(GattConnection.this).queue.size() >= 10)
    {
    	getConnection(GattConnection.this).setMtu(BleLog.averageRssi(getConnection(GattConnection.this).queue));
    	getConnection(GattConnection.this).queue = new ArrayList<Integer>();
    }

    notifyRssi(GattConnection.this, rssi, null);
  }

  @Override
  public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status)
  {
    super.onServicesDiscovered(bluetoothGatt, status);
    BleLog.log("BluetoothGattCallback==> onServicesDiscovered status: " + status + ", NCDevice: " + bluetoothGatt.getDevice().getAddress());
    getConnection(GattConnection.this).setGatt(bluetoothGatt);
    stopOperationTimeout(GattConnection.this);
    // On success the pendingOperation tag chooses how the result is reported. On failure the
    // discovery callback gets error code 38.
    if (status == 0)
    {
      BleLog.log("Service discovered success");
      getConnection(GattConnection.this).setGatt(bluetoothGatt);
      if (getPendingOperation(GattConnection.this).equals("discover"))
      {
        // Stores the full discovered service list on the device and passes it to the discovery
        // callback.
        getConnection(GattConnection.this).setServices((ArrayList)bluetoothGatt.getServices());
		getDiscoveryCallback(GattConnection.this).onServicesDiscovered(bluetoothGatt.getServices());
      }
      else if (getPendingOperation(GattConnection.this).equals("discoverCharacteristics"))
      {
        ArrayList characteristicList = new ArrayList();
        for (int serviceIndex = 0; serviceIndex < bluetoothGatt.getServices().size(); serviceIndex++)
        {
          if (bluetoothGatt.getServices().get(serviceIndex).getUuid().toString().toLowerCase().equals(getServiceUuid(GattConnection.this).toString().toLowerCase()))
          {
            characteristicList.addAll(bluetoothGatt.getServices().get(serviceIndex).getCharacteristics());
            getConnection(GattConnection.this).setCharacteristics(characteristicList);
            // the characteristics stub is always null, so reporting to it fails
            getCallbackStub(GattConnection.this);
            throw null;
          }
        }
        getCallbackStub(GattConnection.this);
        new BleException("No characteristics found for " + getServiceUuid(GattConnection.this).toString(), 8);
        throw null;
      }
      else if (getPendingOperation(GattConnection.this).equals("discoverServices"))
      {
        ArrayList services = new ArrayList();
        // Checks each requested UUID in order. The first one that BleLog.findService cannot match
        // ends the scan with error code 7, and no services are stored. For example, a request for
        // A and B on a device offering only A reports "B service not found".
        for (int j = 0; j < getServiceUuids(GattConnection.this).size(); j++)
        {
          if (!BleLog.findService(bluetoothGatt.getServices(), ((UUID)getServiceUuids(GattConnection.this).get(j)).toString(), services))
          {
        	  getDiscoveryCallback(GattConnection.this).onError(new BleException(((UUID)getServiceUuids(GattConnection.this).get(j)).toString() + " service not found", 7));
            return;
          }
        }
        // The services list that findService was given is stored on the device and reported as the
        // result only when every UUID matched.
        getConnection(GattConnection.this).setServices(services);
        getDiscoveryCallback(GattConnection.this).onServicesDiscovered(services);
      }
      else if (getPendingOperation(GattConnection.this).equals("discoverDescriptor"))
      {
        for (int l = 0; l < bluetoothGatt.getServices().size(); l++)
        {
          ArrayList characteristics = new ArrayList();
          characteristics.addAll(bluetoothGatt.getServices().get(l).getCharacteristics());
          for (int m = 0; m < characteristics.size(); m++)
          {
            if (((BluetoothGattCharacteristic)characteristics.get(m)).getUuid().toString().toLowerCase().equals(getCharacteristicUuid(GattConnection.this).toString().toLowerCase()))
            {
              ArrayList descriptors = new ArrayList();
              descriptors.addAll(((BluetoothGattCharacteristic)characteristics.get(m)).getDescriptors());
              if (descriptors.size() == 0)
              {
            	  // the descriptor stub is always null, so reporting to it fails
            	  getDescriptorStub(GattConnection.this);
            	  new BleException("No any descriptor found for " + getCharacteristicUuid(GattConnection.this).toString(), 35);
                throw null;
              }
              getDescriptorStub(GattConnection.this);
              throw null;
            }
          }
        }
        getDescriptorStub(GattConnection.this);
        new BleException(getCharacteristicUuid(GattConnection.this).toString() + " characteristic not found", 8);
        throw null;
      }
    }
    else
    {
      BleLog.log("Service discovered fail");
      getDiscoveryCallback(GattConnection.this).onError(new BleException("Service discover fail", 38));
    }
  }
  };

	/**
	 * Accepts null, and swallows any exception thrown by cancel.
	 */
	private void cancelTimer(Timer timer) {
		if (timer != null) {
		  try {
		    timer.cancel();
		  }
		  catch (Exception e) { }

		}
	}

  /**
   * Cancels the device's previous poller so that only one runs. The first RSSI read comes after
   * 1500 ms, then every 1500 ms.
   */
  private void startRssiTimer()
  {
    cancelTimer(connection.timer);
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {

      @Override
      public void run() {
        // Once the device's gatt is null, for example after disconnect clears it, the poller
        // cancels itself instead of reading.
        if (getConnection(GattConnection.this).getGatt() != null) {
        	getConnection(GattConnection.this).getGatt().readRemoteRssi();
        } else {
		      stopTimer(GattConnection.this, getConnection(GattConnection.this).timer);
		    }
      }
    }, 1500, 1500);
    // The timer is stored on the device so that the disconnect handler can stop it through
    // stopTimer.
    connection.timer = timer;
  }

  /**
   * Nulls the field after cancelling, so repeated calls from several handlers do nothing after the
   * first.
   */
  private void cancelOperationTimer()
  {
	  try {
		  if (this.operationTimer != null)
		  {
			this.operationTimer.cancel();
			this.operationTimer = null;
	      }
	  } catch (Exception e) {}
  }

  /**
   * This and the static methods that follow take the instance explicitly, which lets the anonymous
   * callback and timer tasks reach its private state and methods.
   */
  public static void stopOperationTimeout(GattConnection gattConnection)
  {
	  gattConnection.cancelOperationTimer();
  }

  public static BleDevice getConnection(GattConnection gattConnection)
  {
    return gattConnection.connection;
  }

  // no characteristics stub is kept, so this is always null
  public static CallbackStub getCallbackStub(GattConnection gattConnection)
  {
    return null;
  }

  public static ArrayList getServiceUuids(GattConnection gattConnection)
  {
    return gattConnection.serviceUuids;
  }

  public static UUID getCharacteristicUuid(GattConnection gattConnection)
  {
    return gattConnection.characteristicUuid;
  }

  // no descriptor stub is kept, so this is always null
  public static DescriptorStub getDescriptorStub(GattConnection gattConnection)
  {
    return null;
  }

  // no read stub is kept, so this is always null
  public static ReadStub getCharacteristicStub(GattConnection gattConnection)
  {
    return null;
  }
  public static void notifyCharacteristicChanged(GattConnection gattConnection, BluetoothGattCharacteristic characteristic, byte[] data, BleException error)
  {
	  gattConnection.dispatchCharacteristicChanged(characteristic, data, error);
  }
  /**
   * Only logs. reportError also informs the caller's callback.
   */
  public static void reportGattError(GattConnection gattConnection, BleException bleException)
  {
	  gattConnection.logError(bleException);
  }
  public static void notifyCharacteristicResult(GattConnection gattConnection, BluetoothGattCharacteristic characteristic, byte[] data, BleException error)
  {
	  gattConnection.dispatchCharacteristicResult(characteristic, data, error);
  }
  public static void notifyRssi(GattConnection gattConnection, int rssi, BleException bleException)
  {
	  gattConnection.dispatchRssi(rssi, bleException);
  }

  public static void reportSuccess(GattConnection gattConnection)
  {
	  gattConnection.notifyOperationSuccess();
  }
  public static void notifyConnectionState(GattConnection gattConnection, boolean connected)
  {
	  gattConnection.dispatchConnectionState(connected);
  }

  public static void beginRssiPolling(GattConnection gattConnection)
  {
	  gattConnection.startRssiTimer();
  }
  /**
   * Informs the caller's callback if one is set, then logs.
   */
  public static void reportError(GattConnection gattConnection, BleException bleException)
  {
	  gattConnection.dispatchError(bleException);
  }
  public static void stopTimer(GattConnection gattConnection, Timer timer)
  {
	  gattConnection.cancelTimer(timer);
  }

  public static String getPendingOperation(GattConnection gattConnection)
  {
    return gattConnection.pendingOperation;
  }
    public static DiscoverServicesCallback getDiscoveryCallback(GattConnection gattConnection)
    {
    	return gattConnection.discoveryCallback;
    }
  public static UUID getServiceUuid(GattConnection gattConnection)
  {
    return gattConnection.serviceUuid;
  }

  /**
   * The message text decides where a timeout goes, and every case uses code 5. Write, subscribe,
   * descriptor-write and connection timeouts reach the caller's onError. Read timeouts are only
   * logged. Discover-services timeouts reach the discovery callback if one is set. For example,
   * "Connection time out" leads to reportError, then callback.onError, then the log.
   */
  private void createTimeoutTask(final String message)
  {
	  operationTimeoutTask = new TimerTask() {
		    @Override
		    public void run()
		    {
		      // Cancelling first stops the repeating schedule after this single run.
		      GattConnection.stopOperationTimeout(GattConnection.this);
		      BleException bleException = new BleException(message, 5);
		      if ((message.equals("write value time out")) || (message.equals("Subscribe time out")) || (message.equals("Write descriptor value time out")) || (message.equals("Connection time out")))
		      {
		        GattConnection.reportError(GattConnection.this, bleException);
		      }
		      else if ((!message.equals("Read value time out")) && (!message.equals("Read descriptor value time out")))
		      {
		        // Descriptor and characteristic discovery timeouts are only recorded in the log.
		        if (message.equals("Discover descriptor time out"))
		        {
		          GattConnection.getDescriptorStub(GattConnection.this);
		          BleLog.log("error: " + bleException.getMessage() + ", code:" + bleException.getCode());
		        }
		        else if (message.equals("Discover Characteristic time out"))
		        {
		          GattConnection.getCallbackStub(GattConnection.this);
		          BleLog.log("error: " + bleException.getMessage() + ", code:" + bleException.getCode());
		        }
		        else
		        {
		          // Any message not listed above ends here with no report at all.
		          if ((!message.equals("Discover services time out")) && (!message.equals("Discover time out")))
		            return;
		          if (GattConnection.getDiscoveryCallback(GattConnection.this) != null) {
		            GattConnection.getDiscoveryCallback(GattConnection.this).onError(bleException);
		          }
		          BleLog.log("error: " + bleException.getMessage() + ", code:" + bleException.getCode());
		        }
		      }
		      else
		      {
		        GattConnection.reportGattError(GattConnection.this, bleException);
		      }
		    }
		};
  }

  /**
   * Calls onConnected or onDisconnected on each registered observer in list order, always passing
   * the current BleDevice.
   */
  private void dispatchConnectionState(boolean connected)
  {
    for (int i = 0; i < BleScanner.connectionObservers.size(); i++) {
      ConnectionObserver localActivityBase = (ConnectionObserver)BleScanner.connectionObservers.get(i);
      BleDevice localBleDevice = this.connection;
      if (connected)
        localActivityBase.onConnected(localBleDevice);
      else
        localActivityBase.onDisconnected(localBleDevice);
    }
  }

  /**
   * The error always reaches the log, and reaches the callback only if one is set.
   */
  private void dispatchError(BleException bleException)
  {
    if (this.callback != null) {
      this.callback.onError(bleException);
    }
    logError(bleException);
  }

  private void logError(BleException bleException)
  {
    BleLog.log("error: " + bleException.getMessage() + ", code:" + bleException.getCode());
  }

  /**
   * The tag, gatt and callback must be set before the request, because the result handlers and the
   * timeout task read them. If enableNotifications fails at once, its exception is reported
   * immediately and no timeout is armed. Otherwise the device's timeout, in seconds, is armed, and
   * -1 disables it.
   */
  public void subscribeCharacteristic(BleDevice bleDevice, UUID uuidService, UUID uuidCharacteristic, UUID uuidDesctriptor, boolean bLock, BleCallback operationcallback)
  {
	  BleLog.log("subscribing value of " + uuidDesctriptor + " descriptor of device " + bleDevice.getAddress());
	  this.pendingOperation = "subscribe";
	  this.gatt = bleDevice.getGatt();
	  this.callback = operationcallback;
	  BleException bleException = BleGattOperations.enableNotifications(this.context, bleDevice.getGatt(), uuidService, uuidCharacteristic, uuidDesctriptor, bLock);
	  if (bleException != null)
	  {
		  dispatchError(bleException);
		  return;
	  }
	  scheduleOperationTimeout(bleDevice.getTimeout(), "Subscribe time out");
  }

  /**
   * A failure from BleGattOperations.writeCharacteristic is reported at once without arming a
   * timer.
   */
  public void writeCharacteristic(BleDevice bleDevice, UUID uuidService, UUID uuidCharacteristic, byte[] data, boolean writeType, BleCallback operationcallback)
  {
	  BleLog.log("writing value to " + uuidCharacteristic + " characteristic of device " + bleDevice.getAddress());
	  this.pendingOperation = "write";
	  this.gatt = bleDevice.getGatt();
	  this.callback = operationcallback;
	  BleException bleException = BleGattOperations.writeCharacteristic(this.context, bleDevice.getGatt(), uuidService, uuidCharacteristic, data, writeType);
	  if (bleException != null)
	  {
		  dispatchError(bleException);
		  return;
	  }
	  // When writeType is false, no timer is armed, so "write value time out" can never fire for
	  // that write.
	  if (writeType) {
    	scheduleOperationTimeout(bleDevice.getTimeout(), "write value time out");
	  }
  }

  @Override
  public void run()
  {
    // The connection timeout is armed before connecting, so it runs even when device is null and
    // no connection is attempted.
    scheduleOperationTimeout(this.timeoutMillis, "Connection time out");

    if (this.device != null)
    {
      try {
        // Closes any earlier handle before opening a new one. Failures are only printed, so the
        // connect attempt still goes ahead.
        if (this.gatt != null) {
          this.gatt.close();
          this.gatt = null;
        }
      } catch (Exception ke) {
        ke.printStackTrace();
      }
      // autoConnect is false. Results for this handle arrive through gattCallback, which also
      // copies the handle onto the BleDevice.
      this.gatt = this.device.connectGatt(this.context, false, this.gattCallback, 2);
      this.connection.setMessage("Connecting");
      try {
        if (this.gatt != null)
          this.gatt.requestConnectionPriority(1);
      } catch (Exception ke) {
        ke.printStackTrace();
      }
    }
  }

  /**
   * Every field that run reads is set before the worker starts. Any previous worker is interrupted
   * and dropped first.
   */
  public void connect(BleDevice bleDevice, BleCallback operationcallback, long milis, Context context)
  {
    BleLog.log("connecting...");
    this.device = bleDevice.getDevice();
    this.callback = operationcallback;
    this.gatt = bleDevice.getGatt();
    this.timeoutMillis = milis;
    this.context = context;
    this.connection = bleDevice;
    stopThread();
    startThread();
  }

  /**
   * Works synchronously: it disconnects and closes the handle, clears the device state and calls
   * onSuccess without waiting for a callback. If the device has no gatt, nothing happens and the
   * message stays "Disconnecting".
   */
  public void disconnect(BleDevice bleDevice, BleCallback callback)
  {
    BleLog.log("disconnecting...");
    this.gatt = bleDevice.getGatt();
    this.callback = callback;
    this.connection = bleDevice;
    bleDevice.setMessage("Disconnecting");

    try { if (this.gatt != null) {
        this.gatt.disconnect();
        this.gatt.close();
        this.connection.setConnected(false);
        this.connection.setMessage("Disconnected");
        this.connection.setGatt(null);
        callback.onSuccess();
        BleLog.log("disconnected");
      }
    } catch (Exception ke) {
      // this.callback is the same object as callback, so on an exception the caller receives
      // onError twice, first with code 39 and then with code 12.
      callback.onError(new BleException(ke.getMessage(), 39));
      dispatchError(new BleException("Disconnect error:" + ke.getMessage(), 12));
    }
  }

  /**
   * The tag, callback and required UUID list are stored, and the timeout is armed, before
   * discovery starts, so onServicesDiscovered can match the tag and cancel the timer.
   */
  public void discoverServices(BleDevice bleDevice, ArrayList arrayList, DiscoverServicesCallback discoverycallback)
  {
	  BleLog.log("discovering services start");
	  this.pendingOperation = "discoverServices";
	  this.gatt = bleDevice.getGatt();
	  this.discoveryCallback = discoverycallback;
	  this.serviceUuids = arrayList;
	  scheduleOperationTimeout(bleDevice.getTimeout(), "Discover services time out");
	  this.gatt.discoverServices();
  }

  /**
   * Clears the field before interrupting, so a later startThread always creates a fresh thread.
   */
  private void stopThread()
  {
    if (this.thread != null) {
      Thread localThread = this.thread;
      this.thread = null;
      localThread.interrupt();
    }
  }
}

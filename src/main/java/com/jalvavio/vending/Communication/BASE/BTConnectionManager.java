/*
 * Finds a bonded Bluetooth device whose device class equals the constructor's value, opens an
 * RFCOMM socket to it in one of two ways, and exposes the socket's streams. Connect must return
 * Connected before getOutputStream or getInputStream give non-null streams. Every failure inside
 * Connect is logged and reported through the returned eConnectionMode rather than thrown.
 * CloseConnection closes the socket but leaves the socket and stream fields set, so the getters
 * keep returning the old streams afterwards.
 */
package com.jalvavio.vending.Communication.BASE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Logger.Logger.eLogType;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public class BTConnectionManager {
	public static enum eConnectionMode
	{
		Connected,
		NoBTMachineFound,
		CannotConnectToBT
	}
	
	public static enum eBTConnectionType{
		InvokeCreateRfcommSocket,
		CallCreateRfcommSocketToServiceRecord
	}
	
	
	private int m_VendingDexDeviceClass;
	/**
	 * Chooses the switch branch in Connect; a null value makes the switch throw, which ends as
	 * CannotConnectToBT.
	 */
	private eBTConnectionType m_VendingDexConnectionType;
	
	

	
	/**
	 * 
	 * @param vendingDexBTDeviceClass
	 * device class (see BluetoothClass.Device) looked up among the bonded devices
	 * @param vendingDexConnectionType
	 * the way the RFCOMM socket is created
	 */
	public BTConnectionManager(int vendingDexBTDeviceClass, eBTConnectionType vendingDexConnectionType )
	{
		
		m_VendingDexDeviceClass = vendingDexBTDeviceClass;
		m_VendingDexConnectionType = vendingDexConnectionType;
	
	}
	private BluetoothSocket m_BluetoothSocket;
	/**
	 * Fixed service UUID, used only by the CallCreateRfcommSocketToServiceRecord branch.
	 */
	private UUID applicationUUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private OutputStream m_OutputStream =  null;
	
	private InputStream  m_InputStream = null;
	
	
	public eConnectionMode Connect()
	{
		
		try {
			final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			BluetoothDevice device = null;
	        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

	       
	        // Takes the first bonded device whose full device class (getDeviceClass, not only the
	        // major class) matches; an error on one device is logged and the scan moves on to the
	        // next.
	        for(BluetoothDevice btobj:pairedDevices)
	        {
	        	try
	        	{
	        		BluetoothClass curbtc = btobj.getBluetoothClass();
	        		int devclass = curbtc.getDeviceClass();
	        		
	        		if ( devclass == m_VendingDexDeviceClass)
	        		{
	        		   
	        		    Logger.Write(eLogType.Debug,"BTConnectionManager: Found BT device",null);
	        		    device = btobj;

	        		    break;
	        		}
	        	}
	        	catch(Exception ex)
	        	{
	        		Logger.Write(eLogType.Debug,"BTConnectionManager: cant find BT device",ex);
	        	}    
	        }
            
            if (device != null)
            {
	
            
	            //Assign socket
	            switch(m_VendingDexConnectionType)
	            {
	            	case CallCreateRfcommSocketToServiceRecord:
	            	{
	            		m_BluetoothSocket = device.createRfcommSocketToServiceRecord(applicationUUID);
	            		break;
	            	}
	            	case InvokeCreateRfcommSocket:
	            	{
	            		// Calls the device's createRfcommSocket(int) by reflection with channel 1
	            		// instead of a service-record lookup.
	            		Method m = device.getClass().getMethod("createRfcommSocket",new Class[]{int.class});
	            		m_BluetoothSocket = (BluetoothSocket) m.invoke(device, Integer.valueOf(1));
	            		
	            		break;
	            	}
	            	default:
	            	{
	            		break;
	            	}
	            }
	            // connect blocks until the link is up or fails; an IOException here jumps to the
	            // catch, which closes the half-opened socket.
	            m_BluetoothSocket.connect();
	            m_OutputStream = m_BluetoothSocket.getOutputStream();
	            m_InputStream = m_BluetoothSocket.getInputStream(); 
	            return eConnectionMode.Connected;
            }
            else
            {
            	Logger.Write(eLogType.Debug,"BTConnectionManager: BT device not found",null);

            	return eConnectionMode.NoBTMachineFound;
            }
        }
		catch(Exception ex)
		{
			// Also covers a null default adapter, reflection failures and stream errors, all
			// reported the same way.
			Logger.Write(eLogType.Debug,"BTConnectionManager: cannot connect BT device",ex);

			CloseConnection();
			return eConnectionMode.CannotConnectToBT;
		}
		
	}
    
    public OutputStream getOutputStream ()
    {
    	return m_OutputStream;
    }
    
    public InputStream getInputStream ()
    {
    	return m_InputStream;
    }

    public void CloseConnection()
    {
    	if ( m_BluetoothSocket != null)
    	{
    		try {
				m_BluetoothSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
	            Logger.Write(eLogType.Debug,"cannot close BT Socket",e);
			}
    	}
    }
}

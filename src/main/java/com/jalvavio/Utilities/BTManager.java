/*
 * Static holder for one Bluetooth client session that picks a peer device, tracks the connection
 * and relays its events. ConnectToServer chooses a device through one of two discovery paths, then
 * startClient creates a BTClient wired to the handler from initActionHandler. That handler sets
 * isConnected, notifies the registered DocumentActivity, forwards action messages to
 * ProductDetailsCaller, and stores received files. The send methods do nothing until a client
 * exists. The client, listener and isConnected are shared static state.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.jalvavio.BL.ProductDetailsCaller;
import com.jalvavio.android.DocumentActivity;
import com.jalvavio.android.R;
import com.jalvavio.connect.BTClient;
import com.jalvavio.connect.BTDiscovery;
import com.jalvavio.connect.BTUtils;
import com.jalvavio.connect.DeviceRequester;
import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;
import com.jalvavio.connect.eCommandType;
import com.jalvavio.connect.eFileType;
import com.jalvavio.connect.interfaces.IBTActionHandler;
import com.jalvavio.connect.managers.BTDiscoveryManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BTManager {

    /**
     * Written only by the handler's connect and disconnect callbacks.
     */
    public static boolean isConnected = false;

    private static BTClient client;

    private static DocumentActivity listener;

    /**
     * i_context is cast to Activity, so it must be one. Both branches use the same device and
     * timeout callbacks. The BTDiscovery path needs an explicit show(), while the manager path
     * only constructs the object.
     */
    public static void ConnectToServer(final Context i_context, boolean i_UseDiscoveryManager){

		if (!i_UseDiscoveryManager) {
			final BTDiscovery discovery = new BTDiscovery((Activity) i_context,
					new DeviceRequester() {
						public void SetDevice(BluetoothDevice i_device) {
							BTManager.startClient(i_device, i_context);
						}

						@Override
						public void Timeout() {
							BTManager.showTimeoutDialog((Activity) i_context);
						}
					});
			discovery.show();
		} else {

			new BTDiscoveryManager((Activity) i_context,
					new DeviceRequester() {
						public void SetDevice(BluetoothDevice i_device) {
							BTManager.startClient(i_device, i_context);
						}

						@Override
						public void Timeout() {
							BTManager.showTimeoutDialog((Activity) i_context);
						}
					});
		}

    }

    /**
     * Posts to the UI thread so it can be called from any thread. The dialog cannot be cancelled,
     * and OK only dismisses it.
     */
    private static void showTimeoutDialog ( final  Activity i_Activity){
		i_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(i_Activity);
				builder.setMessage(i_Activity.getString(R.string.NoDevicesFound))
						.setCancelable(false)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog alert = builder.create();
				if ( alert!= null ) {
					alert.show();
				}

			}
		});
	}

    /**
     * Assigns the shared client field, replacing any earlier client reference.
     */
    public static void startClient(String address , Context context){
        client = new BTClient(context , initActionHandler(context));
        client.connect(address);
    }

    private static void startClient(BluetoothDevice device , Context context){
        client = new BTClient(context , initActionHandler(context));
        client.connect(device);
    }

    private static IBTActionHandler initActionHandler(final Context i_Context){
        return new IBTActionHandler() {
            @Override
            public void OnFile() {

            }

            @Override
            public void OnFileProgress(int parts, int current) {

            }

            @Override
            public void OnFileComplete(FileCommand command) {
                handleFileCommand(i_Context , command);
            }

            @Override
            public void OnConnected() {
                if(listener != null)
                    listener.OnConnected();
                isConnected = true;
            }

            @Override
            public void OnDisconnected() {
                if(listener != null)
                    listener.OnDisconnected();
                isConnected = false;
            }

            @Override
            public void OnMessage(Context context, ActionCommand message) {
                ProductDetailsCaller.AddBrodcastRequest(context, message);
            }
        };
    }

    /**
     * Temporary files go to the temp folder and all other types to the app folder. Each file is
     * copied there under its base name, so the folder strings must already end with a separator.
     * If any copy fails, the remaining files are still processed, but the follow-up step is
     * skipped. Example: a SyncMedia command whose files all copy triggers SendMediaFiles.
     */
    private static void handleFileCommand(Context context , FileCommand command){
        String loaction = AppStoragePaths.jalvavioFolder();
        switch (command.getFileType()) {
            case Temporary: loaction  = AppStoragePaths.tempFolder();break;
            default: break;
        }
        boolean allCopied = true;
        for (String file : command.getFiles()){
            File f = new File(file);
            try {
                BTUtils.Copy(file , loaction + f.getName());
                // The source is deleted only after a successful copy; a failed copy leaves it in
                // place.
                f.delete();
            }catch (IOException e){
                allCopied = false;
                Log.e("BTManager", "Failed to copy received file " + file, e);
            }
        }
        if (!allCopied)
            return;
        switch (command.getCommandType()) {
            case SyncMedia: SendMediaFiles(); break;
            default: break;
        }
    }

    public static void setListener(DocumentActivity listener) {
        BTManager.listener = listener;
    }

    public static void disconnect() {
        if(client != null)
            client.disconnect();
    }

    public static void SyncParameters(Map<String, String> params) {
        ActionCommand command = new ActionCommand(eCommandType.SyncParameters , params);
        if(client != null)
            client.Send(command);
    }

    public static void GoToProduct(String productID) {
        ActionCommand command = new ActionCommand(eCommandType.GoToProduct , productID);
        if(client != null)
            client.Send(command);
    }

    /**
     * Each Media.xml entry becomes root + Location + "/" + FileName. Example: root "/r/", Location
     * "a" and FileName "b.jpg" give "/r/a/b.jpg". The command is built even when there is no
     * client to send it.
     */
    public static void SendMediaFiles() {
        ArrayList<HashMap<String, String>> ml = Utils.ReadXmlWithAbsolutePath(AppStoragePaths.tempFolder() + "Media.xml",
                new String[]{"Location", "FileName"});
        FileCommand command = new FileCommand(eFileType.Media , eCommandType.SyncMedia_Response);
        String baseLocation = AppStoragePaths.rootFolder();
        for ( HashMap<String, String> i : ml) {
            String location = i.get("Location");
            String file = i.get("FileName");
            String path = baseLocation + location + "/" + file;
            if (!isInsideFolder(baseLocation, path))
                continue;
            command.AddFile(path);
        }
        if (client != null)
            client.Send(command);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "/r/../etc/x" becomes "/etc/x" and is
     * rejected. The trailing separator in the prefix stops "/r2/x" from matching base "/r". An
     * IOException counts as outside, so that file is left out.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds the given paths without checking them.
     */
    public static void SendDataFiles(String[] files , eCommandType type){
        FileCommand command = new FileCommand(eFileType.Data , type);
        for (String file : files)
            command.AddFile(file);
        if (client != null)
            client.Send(command);
    }
}

package dex.connection;

import config.SerialConfig;
import logging.AppLog;
import logging.AppLog.LogLevel;
import serial.DexProtocol.Role;
import serial.DexProtocol.Signal;
import serial.StringUtils;
import serial.TimeoutReader;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Low-level DEX protocol handler.
 * <p>
 * Implements byte-level communication with the machine:
 * enquiry/acknowledgement handshake, CRC/checksum
 * verification, data framing, and signal exchange.
 * Uses a {@link TimeoutReader} for buffered byte reads.
 * </p>
 */
public class DexConnectionManager {

    /** Buffered input with a read timeout. */
    private TimeoutReader reader;
    private OutputStream output;
    private InputStream input;

    public DexConnectionManager(InputStream in, OutputStream out, int timeoutMs)
    {
        this.input = in;
        this.output = out;
        this.reader = new TimeoutReader(this.input, 2 * 1024, timeoutMs, 1 * 1000);
    }

    /** Current protocol role (used by multi-step handshake). */
    private Role protocolState;

    /** Lookup table used by the CRC computations. */
    private char[] crcTable = {};

    /** Accumulated received data blocks. */
    private List receivedBlocks = new ArrayList<>();

    /**
     * Slave role: sends ENQ, waits for ACK0, sends an empty frame,
     * waits for ACK1 and finishes with EOT.
     */
    private boolean slaveSendHeader()
    {
		boolean bReturn = false;
		SignalData dataRead = new SignalData(null);
		int retry = 0;
		try
		{
			for (retry = 0; retry < SerialConfig.getInstance().getMaxRetries(); retry++)
			{
				// Send ENQ
				sendByte(Signal.ENQ);
				StringUtils.delay();
				readSignal(dataRead, true, false);
				if (dataRead.hasMinLength(2)) {
					if ((dataRead.getBytes()[0] == Signal.DLE) && (dataRead.getBytes()[1] == Signal.ACK0_CODE))
					{
						// Send empty frame
						sendData(new byte[] {});
						StringUtils.delay();
						readSignal(dataRead, true, false);
						if (dataRead.hasMinLength(2)) {
							if ((dataRead.getBytes()[0] == Signal.DLE) && (dataRead.getBytes()[1] == Signal.ACK1_CODE))
							{
								// Send EOT
								sendByte(Signal.EOT);
								bReturn = true;
								break;
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.EVEDTS_SLAVESendHeader", ex);
		}
		return bReturn;
	}

    /** Drops the bytes before the first 0x10 from a read-bytes response. */
    private SignalData trimReadBytes(SignalData data)
    {
		List clean = new ArrayList();
		boolean startCounting = false;

		for (byte b : data.getBytes())
		{
			if (b == 16)
			{
				startCounting = true;
			}

			if (startCounting)
			{
				clean.add(b);
			}
		}

		if (clean.size() != data.getLength())
		{
			byte[] cleanArray = new byte[clean.size()];
			for (int i = 0; i < clean.size(); i++) {
				cleanArray[i] = (Byte) clean.get(i);
			}
			data.setBytes(cleanArray);
			AppLog.log(LogLevel.Release, "ReadBytes Trimmed", null);
			logReceived(data.getBytes());
		}
		return data;
	}

    /** CRC-16 computation over the payload bytes. */
    private char computeCrc(byte[] data)
    {
		char crc = 0;
		try
		{
			for (int i = 2; i < data.length; i++)
			{
				if (!((i == (data.length - 2)) && (data[i] == 16)))
				{
					byte xorResult = (byte) (data[i] ^ crc);
					crc = (char) ((crc >> 8) ^ crcTable[toUnsigned(xorResult)]);
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.ComputeCalculate", ex);
			return '\0';
		}
		return crc;
	}

    /** Computes CRC and converts to two-byte array (lower 8 first). */
    private byte[] computeCrcBytes(byte[] data)
    {
		char crc = computeCrc(data);
		byte[] crcCalc = new byte[2];
		crcCalc[0] = (byte) (crc & 0xFF);   // lower 8 bits
		crcCalc[1] = (byte) (crc >> 8);     // upper 8 bits
		return crcCalc;
	}

    /** Checksum computation over a received frame, excluding its two trailing checksum bytes. */
    private char computeChecksum(byte[] data)
    {
		char crc = 0;
		try
		{
			for (int i = 2; i < (data.length - 2); i++)
			{
				if (!((i == (data.length - 4)) && (data[i] == 16)))
				{
					byte xorResult = (byte) (data[i] ^ crc);
					crc = (char) ((crc >> 8) ^ crcTable[toUnsigned(xorResult)]);
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.ComputeChecksum", ex);
			return '\0';
		}
		return crc;
	}

    /** Verifies received checksum matches computed value. */
    private boolean verifyChecksum(byte[] data)
    {
		boolean valid = false;
		try {
			char checksum = computeChecksum(data);
			byte[] checksumBytes = new byte[2];
			checksumBytes[0] = (byte) (checksum & 0xFF);  // lower 8 bits
			checksumBytes[1] = (byte) (checksum >> 8);    // upper 8 bits

			if ((checksumBytes[0] == data[data.length - 2]) &&
					(checksumBytes[1] == data[data.length - 1])) {
				valid = true;
			}
		}
		catch ( Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.ComputeChecksumBytes", ex);
		}
		return valid;
	}

    /**
     * Initial handshake: answers a machine that sent first, then sends
     * ENQ up to 3 times to decide between the slave and master role
     * and continues with the matching header exchange.
     *
     * @param checkRequests frame payload sent in the master role
     * @return true if the header exchange for the established role succeeded
     */
    private boolean performHandshake(byte[] checkRequests)
    {
		AppLog.log(LogLevel.Release, "Protocol [HANDSHAKE 0]", null);
		protocolState = Role.EVA_UNKNOWN;
		SignalData dataRead = new SignalData(null);

		try
		{
			StringUtils.delay();
			// Protocol: EVA_NULL
			AppLog.log(LogLevel.Release, "ReadSignal [EVA_NULL]", null);
			readSignal(dataRead, true, false);

			if (dataRead.hasData())
			{
				AppLog.log(LogLevel.Release, "ReadSignal Success - Machine sent first", null);
				if (dataRead.getBytes()[0] == Signal.MACHINE_START)
				{
					sendByte(Signal.DLE);
					sendByte(Signal.ACK0_CODE);
					sendByte(Signal.DLE);
					sendByte(Signal.SOH);
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.Handshake_0", ex);
		}

		// ENQ retry loop
		int maxEnqRetries = 3;
		int enqRetry = 0;
		boolean eotSent = false;
		while (enqRetry < maxEnqRetries)
		{
			try
			{
				// Protocol: EVA_ENQ
				AppLog.log(LogLevel.Release, "SendSignal [EVA_ENQ]", null);
				sendByte(Signal.ENQ);

				StringUtils.delay();

				// Protocol: EVA_WACK
				AppLog.log(LogLevel.Release, "ReadSignal", null);
				readSignal(dataRead, true, false);

				if (dataRead.hasData())
				{
					AppLog.log(LogLevel.Release, "ReadSignal Success", null);
					if (dataRead.getBytes()[0] == Signal.ENQ)
					{
						AppLog.log(LogLevel.Release, " Protocol [EVA_SLAVE]", null);
						protocolState = Role.EVA_SLAVE;
					}
					else if (dataRead.getBytes()[0] == Signal.DLE)
					{
						if (dataRead.getBytes().length >= 2 &&
								dataRead.getBytes()[1] == Signal.ACK0_CODE)
						{
							AppLog.log(LogLevel.Release, "Protocol [EVA_MASTER]", null);
							protocolState = Role.EVA_MASTER;
						}
						else
						{
							enqRetry++;
							continue;
						}
					}
					else
					{
						if (dataRead.getBytes()[0] == Signal.MACHINE_START && !eotSent)
						{
							sendByte(Signal.DLE);
							sendByte(Signal.ACK0_CODE);
							sendByte(Signal.DLE);
							sendByte(Signal.SOH);
							eotSent = true;
						}
						enqRetry++;
						continue;
					}
					if (protocolState == Role.EVA_SLAVE)
					{
						return slaveReceiveHeader();
					}
					else if (protocolState == Role.EVA_MASTER)
					{
						return masterSendHeader(checkRequests);
					}
					else
					{
						// Should never get here
						return false;
					}

				}
				else
				{
					AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
				}
				enqRetry++;
			}
			catch (Exception ex)
			{
				AppLog.log(LogLevel.Release, "DexConnectionManager.Handshake_0", ex);
				break;
			}
		}
		return false;
	}

    /** Checks for the 0x10 0x17 marker just before the two trailing checksum bytes. */
    private boolean endsWithMarker(byte[] data)
    {
		if (data == null || data.length < 4) {
			return false;
		}

		return data[data.length - 4] == 0x10 &&
				data[data.length - 3] == 0x17;
	}

    /** Converts a signed byte to an unsigned value (0–255). */
    private short toUnsigned(byte b)
    {
		return (short) (b & 0xFF);
	}

    /**
     * Master role — receive header from slave.
     * Called when EVA_MASTER state is established.
     */
    private boolean masterReceiveHeader()
    {
		SignalData dataRead = new SignalData(null);
		try
		{
			StringUtils.delay();

			// ReceiveHeader: check for ENQ
			AppLog.log(LogLevel.Release, "ReceiveHeader [MASTER]", null);

			int retry;
			for (retry = 0; retry < SerialConfig.getInstance().getMaxRetries(); retry++)
			{
				AppLog.log(LogLevel.Release, "ReadSignal", null);
				readSignal(dataRead, true, false);
				if (dataRead.hasData())
				{
					AppLog.log(LogLevel.Release, "ReadSignal Success", null);
					if (dataRead.getBytes()[0] == Signal.ENQ)
					{
						// ENQ received — send ACK/NAK and receive data
						int inRetry;
						boolean bReturn = false;
						boolean nakSend = false;
						for (inRetry = 0; inRetry < SerialConfig.getInstance().getMaxRetries(); inRetry++)
						{
							AppLog.log(LogLevel.Release, "", null);
							if (!nakSend)
								sendSignal(Signal.ACK0);   // ACK 0
							else
								sendByte(Signal.NAK);        // NAK

							StringUtils.delay();

							AppLog.log(LogLevel.Release, "ReadBytes", null);
							readSignal(dataRead, true, false);
							if (dataRead.hasData())
							{
								AppLog.log(LogLevel.Release, "ReadBytes Success", null);
								dataRead = trimReadBytes(dataRead);
								if (verifyChecksum(dataRead.getBytes()))
								{
									bReturn = true;
									break;
								}
								AppLog.log(LogLevel.Release, "", null);
								nakSend = true;
							}
							else
							{
								AppLog.log(LogLevel.Release, "ReadBytes Failed", null);
								StringUtils.delay();
							}
						}

						if (bReturn)
						{
							AppLog.log(LogLevel.Release, "SendSignal [ACK_1]", null);
							sendSignal(Signal.ACK1);
							StringUtils.delay();
							AppLog.log(LogLevel.Release, "ReadSignal", null);
							readSignal(dataRead, true, false);
							if (dataRead.hasData())
							{
								if (dataRead.getBytes()[0] == Signal.EOT)
								{
									// EOT received
									AppLog.log(LogLevel.Release, "ReadSignal Success", null);
									return true;
								}
								else
								{
									return false;
								}
							}
							else
							{
								AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
								return false;
							}
						}
						else
						{
							return false;
						}
					}
					// If not ENQ, continue loop
				}
				else
				{
					AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
					StringUtils.delay();
				}
			}

			return false;
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.masterReceiveHeader", ex);
			return false;
		}
	}

    /** Master role: sends the header frame, waits for ACK1 and finishes with EOT. */
    private boolean masterSendHeader(byte[] checkRequests)
    {
		SignalData dataRead = new SignalData(null);
		try
		{
			AppLog.log(LogLevel.Release, "SendHeader [MASTER]", null);
			sendData(checkRequests);

			StringUtils.delay();
			AppLog.log(LogLevel.Release, "ReadSignal", null);
			readSignal(dataRead, true, false);
			if (dataRead.hasMinLength(2)) {
				if ((dataRead.getBytes()[0] == Signal.DLE) && (dataRead.getBytes()[1] == Signal.ACK1_CODE))
				{
					// SUCCESSFULL
					AppLog.log(LogLevel.Release, "ReadSignal Success", null);
					AppLog.log(LogLevel.Release, "SendSignal [EVA_EOT]", null);
					sendByte(Signal.EOT);
					return true;
				}
			}
			AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
			return false;

		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.EVEDTS_MASTERSendHeader", ex);
			return false;
		}
	}

    /** Logs received data. */
    private void logReceived(byte[] input)
    {
		byte[] refArray = new byte[0];
		logBytes(input, refArray, "ReceiveLog");
	}

    /** Strips null bytes and colon markers from data. */
    private byte[] removeUnprintableBytes(byte[] data)
    {
		byte[] buffer;
		int writeIndex = 0;
		try
		{
			buffer = new byte[data.length];
			for (int i = 0; i < data.length; i++)
			{
				if (data[i] != 0 && data[i] != 58)
				{
					buffer[writeIndex] = data[i];
					writeIndex++;
				}
			}
			byte[] resultArray = new byte[writeIndex];
			for (int j = 0; j < writeIndex; j++)
			{
				resultArray[j] = buffer[j];
			}
			return resultArray;
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.RemoveUnprintableBytes", ex);
			return data;
		}
	}

    /** Strips protocol bytes and saves payload for later file write. */
    private void saveReceivedBytes(byte[] data)
    {
		try
		{
			byte[] buffer = new byte[data.length];

			int writeIndex = 0;
			for (int i = 2; i < data.length - 4; i++)   // skips the first 2 and the last 4 bytes
			{
				buffer[writeIndex] = data[i];
				writeIndex++;
			}

			// Add completed array to receivedBlocks list
			receivedBlocks.add(buffer);
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.SaveReceivedBytesToArray", ex);
		}
	}

    /** Sends data with appended CRC and byte-by-byte 1 ms delay. */
    private void sendData(byte[] data)
    {
		try
		{
			byte[] buffer = new byte[data.length + 2];
			for (int i = 0; i < data.length; i++)
			{
				buffer[i] = data[i];
			}

			byte[] crcCalc = computeCrcBytes(data);
			buffer[data.length] = crcCalc[0];
			buffer[data.length + 1] = crcCalc[1];

			// Write bytes with 1ms delay per byte
			for (int i = 0; i < buffer.length; i++)
			{
				output.write(buffer[i]);               // write one byte
				Thread.sleep(1);
			}
			output.flush();                          // make sure all bytes are sent

			if (SerialConfig.getInstance().isWriteLog())
			{
				logSent(buffer);
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.SendData(bytes) ", ex);
		}
	}

    /** Logs sent data. */
    private void logSent(byte[] output)
    {
		byte[] refArray = new byte[0];
		logBytes(output, refArray, "SendLog");
	}

    /** Formats bytes as hex string and outputs to log output. */
    private void logBytes(byte[] bytes, byte[] refArray, String caller)
    {
		String strHex = "";
		try
		{
			// Convert bytes to hex string
			for (int i = 0; i < bytes.length; i++)
			{
				strHex += "" + StringUtils.toHex(bytes[i]) + " ";
			}

			// Log prefix based on the third byte of the reference array
			String prefix = "?";
			byte marker = refArray.length > 2 ? refArray[2] : 0;
			switch (marker)
			{
				case 35:
					prefix = "OUT"; // '#' == 35
					break;
				case 36:
					prefix = ""; // '$' == 36
					break;
			}

			AppLog.log(LogLevel.Release, prefix + " " + strHex, null);
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager." + caller, ex);
		}
	}

    /**
     * Sends an empty frame as reset command, waits for ACK1 and finishes with EOT.
     *
     * @return true if reset was acknowledged by the machine
     */
    private boolean sendResetCommand()
    {
		try {

			SignalData dataRead = new SignalData(null);
			AppLog.log(LogLevel.Release, "Send Reset Command", null);
			sendData(new byte[]{});

			StringUtils.delay();
			AppLog.log(LogLevel.Release, "ReadSignal", null);
			readSignal(dataRead, true, false);
			if (dataRead.hasMinLength(2)) {
				if ((dataRead.getBytes()[0] == Signal.DLE) && (dataRead.getBytes()[1] == Signal.ACK1_CODE))
				{
					// SUCCESSFULL
					AppLog.log(LogLevel.Release, "ReadSignal Success", null);
					AppLog.log(LogLevel.Release, "SendSignal [EVA_EOT]", null);
					sendByte(Signal.EOT);
					return true;
				}
			}
			else {
				AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.SendResetCmd", ex);
		}
		return false;
	}

    /** Sends a single control byte (ACK, NAK, EOT, etc.). */
    private void sendByte(byte cr)
    {
		sendSignal(new byte[]{cr});
	}

    /** Sends raw byte array to the output stream byte-by-byte with 1ms delay. */
    private void sendSignal(byte[] str)
    {
		try
		{
			for (int i = 0; i < str.length; i++)
			{
				output.write(str[i]);
				Thread.sleep(1);
			}
			output.flush();
			if (SerialConfig.getInstance().isWriteLog())
			{
				logSent(str);
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.SendSignal(byte[])", ex);
		}
	}

    /** Slave role — receive header from master. */
    private boolean slaveReceiveHeader()
    {
		boolean bReturn = false;
		SignalData dataRead = new SignalData(null);
		int retry = 0;
		boolean nakSend = false;
		try
		{
			for (retry = 0; retry < SerialConfig.getInstance().getMaxRetries(); retry++)
			{
				if (!nakSend)
					sendSignal(Signal.ACK0);
				else
					sendByte(Signal.NAK);
				StringUtils.delay();
				readSignal(dataRead, true, false);
				if (dataRead.hasData()) {
					boolean valid = verifyChecksum(dataRead.getBytes());
					nakSend = !valid;
					if (!valid)
					{
						AppLog.log(LogLevel.Release, "", null);
					}
					else
					{
						sendSignal(Signal.ACK1);
						StringUtils.delay();
						readSignal(dataRead, true, false);
						if (dataRead.hasData() && dataRead.getBytes()[0] == Signal.EOT)
						{
							bReturn = true;
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.EVEDTS_SLAVEReceiveHeader", ex);
		}
		return bReturn;
	}

    /**
     * Receives data blocks from the machine, acknowledging each
     * valid block alternately with ACK0 and ACK1 and answering
     * an invalid block with NAK. Terminates when EOT is received.
     *
     * @return true if the machine signaled end-of-transfer
     */
    public boolean receiveData()
    {
		AppLog.log(LogLevel.Release, "ReceiveData [DATA]", null);
		SignalData dataRead = new SignalData(null);
		boolean ack = true;
		try
		{
			byte[] currentAck;
			int block = 0;
			boolean nakSend = false;
			int reTry;
			while (true)
			{
				// Alternate ACK0 / ACK1 per block
				if (ack)
					currentAck = Signal.ACK0;
				else
					currentAck = Signal.ACK1;

				ack = !ack;
				for (reTry = 0; reTry < SerialConfig.getInstance().getMaxRetries(); reTry++)
				{
					if (!nakSend)
						sendSignal(currentAck);
					else
						sendByte(Signal.NAK);

					Thread.sleep(500);
					readSignal(dataRead, false, true);

					if (!dataRead.hasData()) {
						AppLog.log(LogLevel.Release,
								"ReceiveData [BLOCK " + block + "] Failed [" + (reTry + 1) + "]", null);
						return false;
					}
					if (dataRead.getBytes()[0] == Signal.EOT)
					{
						AppLog.log(LogLevel.Release, "", null);
						AppLog.log(LogLevel.Release, "END OF TRANSFER", null);
						return true;
					}
					else
					{
						AppLog.log(LogLevel.Release, "ReceiveData [BLOCK " + block + "] " + dataRead.getLength()
								+ " bytes", null);
						if (verifyChecksum(dataRead.getBytes()))
						{
							// SUCCESSFULL
							nakSend = false;

							saveReceivedBytes(dataRead.getBytes());
							break;
						}
						// FAIL
						AppLog.log(LogLevel.Release, "", null);
						nakSend = true;
					}
				}
				block++;
			}
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.EVEDTS_GetData", ex);
			return false;
		}
	}

    /**
     * Executes continuation of the handshake after the
     * master/slave direction has been established.
     *
     * @return true if the continuation step succeeded
     */
    public boolean continueHandshake()
    {
        AppLog.log(LogLevel.Release, "Protocol [HANDSHAKE 1]", null);
		boolean bReturn = false;
		try
		{
            if (protocolState == Role.EVA_SLAVE)
            {
                bReturn = slaveSendHeader();
            }
            else if (protocolState == Role.EVA_MASTER)
            {
                bReturn = masterReceiveHeader();
            }
            // Unknown role: nothing to do
		}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.Handshake_1", ex);
		}
		return bReturn;
	}

    /** Runs the initial handshake. */
    public boolean startHandshake()
    {
		return performHandshake(new byte[]{});
	}

    /** Runs the initial handshake again. */
    public boolean restartHandshake()
    {
		return performHandshake(new byte[]{});
	}

    /**
     * Reads bytes from the input stream into the given buffer.
     * <p>
     * Reads until the reader times out or the stream ends. The {@code stopOnMarker}
     * flag stops reading when the end-of-block marker is detected,
     * preventing a timeout when a short final block has no more data coming.
     *
     * @param data        buffer to store the read bytes
     * @param readAll     not used
     * @param stopOnMarker if true, stop reading when the end-of-block marker is found
     */
    public void readSignal(SignalData data, boolean readAll, boolean stopOnMarker)
    {
        try
        {
            data.setBytes(null);
            List dataBytes = new ArrayList();

            for (; ; )
            {
                try
                {
                    byte[] buffer = new byte[1024];
                    int bytesRead = reader.read(buffer, 0, buffer.length);
                    if (bytesRead == -1)
                    {
                        // End of stream: no more bytes will come
                        break;
                    }

                    for (int i = 0; i < bytesRead; i++)
                    {
                        dataBytes.add(buffer[i]);
                    }

                    // If stopOnMarker requested and marker detected — done
                    if (stopOnMarker && endsWithMarker(java.util.Arrays.copyOf(buffer, bytesRead)))
                    {
                        break;
                    }
                }
                catch (InterruptedIOException ex)
                {
                    break;
                }
            }

            byte[] byteCollection = new byte[dataBytes.size()];
            for (int i = 0; i < dataBytes.size(); i++)
            {
                byteCollection[i] = (Byte) dataBytes.get(i);
            }
            data.setBytes(byteCollection);

    	}
        catch (Exception ex)
        {
            AppLog.log(LogLevel.Release, "DexConnectionManager.ReadSignal", ex);
		}
	}

    /** Sends ENQ and, once it is acknowledged, the reset command. */
    public boolean sendEnquiry()
    {
		boolean bReturn = false;
		SignalData dataRead = new SignalData(null);

		try
		{
			AppLog.log(LogLevel.Release, "SendSignal [EVA_ENQ]", null);
			sendByte(Signal.ENQ);

			StringUtils.delay();
			AppLog.log(LogLevel.Release, "ReadSignal", null);
			readSignal(dataRead, true, false);
			if (dataRead.hasMinLength(2)) {
				if ((dataRead.getBytes()[0] == Signal.DLE) && (dataRead.getBytes()[1] == Signal.ACK0_CODE))
				{
					AppLog.log(LogLevel.Release, "ReadSignal Success", null);
					bReturn = sendResetCommand();
				}
			}
			else {
				AppLog.log(LogLevel.Release, "ReadSignal Failed", null);
			}
		}
		catch (Exception ex)
		{
		}
		return bReturn;
	}

	public void writeReceivedToFile(String outputFilePath)
	{
		BufferedOutputStream outputStream = null;
		try
		{
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFilePath));

				// Loop through each collected array
				for (int i = 0; i < receivedBlocks.size(); i++) {
					byte[] arr = (byte[]) receivedBlocks.get(i);
					byte[] newArr = removeUnprintableBytes(arr);
					if (newArr != null) {
						outputStream.write(newArr, 0, newArr.length);
					}
				}
				outputStream.flush();
				outputStream.close();
				AppLog.log(LogLevel.Release, "File is saved successfuly.", null);
				AppLog.log(LogLevel.Release, "Path: " + outputFilePath, null);
			}
		catch (Exception ex)
		{
			AppLog.log(LogLevel.Release, "DexConnectionManager.WriteReceivedDataToFile", ex);
		}
	}

}

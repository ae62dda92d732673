/*
 * Runs a DEX-style session with a vending machine over a pair of byte streams. First a handshake
 * decides whether this side leads, then a header exchange runs, then data blocks are received and
 * kept in memory until they are written to a file. The handshake entry points must run first,
 * because they store the negotiated role in _whoIsWinCE, which Handshake_1 reads; GetData and
 * WriteReceivedDataToFile follow. Each exchange sends a signal or a framed buffer, sleeps, reads
 * until the timeout stream goes quiet, and checks the leading reply bytes. Frames end in a
 * two-byte CRC-16 stored low byte first, and incoming frames are checked with a lookup table built
 * once per instance.
 */
package com.jalvavio.vending.Communication.DEX;

import com.jalvavio.vending.Common.Defines;
import com.jalvavio.vending.Common.TimeoutInputStream;
import com.jalvavio.vending.Common.Utils;
import com.jalvavio.vending.Configuration.Config;
import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Logger.Logger.eLogType;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DexConnectionManager {

	/* Members */
	private TimeoutInputStream _timeoutInputStream;
	/**
	 * Only handed to the timeout wrapper; every read in this class goes through
	 * _timeoutInputStream instead.
	 */
	private InputStream m_InputStream;
	/**
	 * Written to directly, one byte at a time, by sendSignal and sendData.
	 */
	private OutputStream m_OutputStream;

	/**
	 * Role chosen by handshake_0 and read by Handshake_1; while it is EVA_UNKNOWN, Handshake_1
	 * returns false.
	 */
	private Defines.InitEnum _whoIsWinCE;

	/**
	 * Built per instance by crc16Table; it is indexed by an unsigned byte from maskByte.
	 */
	private char[] _crcTable = crc16Table();
	/**
	 * Payloads of blocks that passed the checksum, in arrival order; it is only appended to, so
	 * blocks from repeated GetData calls accumulate.
	 */
	private List<byte[]> _receivedEVAArray = new ArrayList<byte[]>();

	/**
	 * 
	 * Constructor
	 * 
	 * @param inputStream
	 *            The input stream
	 * @param outputStream
	 *            The output stream
	 * @param commTimeoutInSeconds
	 *            Communication timeout
	 */
	public DexConnectionManager(InputStream inputStream,
			OutputStream outputStream, int commTimeoutInSeconds) {
		this.m_InputStream = inputStream;
		this.m_OutputStream = outputStream;
		// Wraps the raw input so that a quiet line ends a read with an InterruptedIOException,
		// which Read treats as the end of a reply.
		_timeoutInputStream = new TimeoutInputStream(m_InputStream, 2048,
				commTimeoutInSeconds, 1 * 1000L);

	}

	/**
	 * Protocol=>[HANDSHAKE 0]. Read session from vending
	 * 
	 * @return True when succeeded, otherwise false
	 */
	public boolean Handshake_ReadSession() {
		// Both public handshake entry points pass the same empty header, so which side leads is
		// decided by the machine's replies, not by the method called.
		return handshake_0(new byte[] {});
	}

	/**
	 * Protocol=>[HANDSHAKE 0]. Send session to vending.
	 * 
	 * @return True when succeeded, otherwise false
	 * */
	public boolean Handshake_SendSession() {
		return handshake_0(new byte[] {});
	}

	/**
	 * Protocol=>[HANDSHAKE 0]
	 * 
	 * 
	 * @param header
	 *            The header for connection.
	 * @return True when succeeded, otherwise false
	 * **/
	private boolean handshake_0(byte[] header) {

		Logger.Write(eLogType.Release, "Protocol [HANDSHAKE 0]", null);

		// Reset on every attempt, so a failed handshake cannot leave a stale role for Handshake_1.
		_whoIsWinCE = Defines.InitEnum.EVA_UNKNOWN;
		boolean firstSendNull = false;
		BytesWrapper recvBytes = new BytesWrapper(null);
		try {
			Utils.Sleep();

			Logger.Write(eLogType.Release, "ReadSignal [EVA_NULL]", null);
			// Listens once before sending anything, to find out whether the machine has already
			// started talking.
			Read(recvBytes, true, false);

			if (recvBytes.hasBytes()) { // Are we talking or listening?
				Logger.Write(eLogType.Release,
						"ReadSignal Success - Machine sent first", null);
				if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_NULL) { // He
																						// start
					// the
					// conversation
					// talk
					// to
					// us
					// as
					// EVA_MASTER
					sendSignal(Defines.DirectConnectType.EVA_DLE);
					sendSignal(Defines.DirectConnectType.EVA_30);

					sendSignal(Defines.DirectConnectType.EVA_DLE);// is he
																	// really
																	// MASTER??
					sendSignal(Defines.DirectConnectType.EVA_SOH);
				}
			}
		} catch (Exception exc) {
			// A failure in the listening phase is only logged, so the ENQ phase below still runs.
			Logger.Write(eLogType.Release, "DexConnectionManager.Handshake_0",
					exc);
		}

		try {
			// At most three ENQ rounds; a round whose read comes back empty logs a failure and
			// tries again.
			for (int index = 0; index < 3; index++) {
				Logger.Write(eLogType.Release, "SendSignal [EVA_ENQ]", null);
				sendSignal(Defines.DirectConnectType.EVA_ENQ);

				Utils.Sleep();

				Logger.Write(eLogType.Release, "ReadSignal", null);
				Read(recvBytes, true, false);

				if (recvBytes.hasBytes()) {
					Logger.Write(eLogType.Release, "ReadSignal Success", null);

					// An ENQ in reply means both sides asked, and this side takes the slave role.
					if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_ENQ) { // Start
																						// conversation
						Logger.Write(eLogType.Release, " Protocol [EVA_SLAVE]",
								null);
						_whoIsWinCE = Defines.InitEnum.EVA_SLAVE;
					} else if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE) {
						// He tells us for start talking EVA_SLAVE,'0'
						if ((recvBytes.getBytes()).length < 2
								|| recvBytes.getBytes()[1] != Defines.DirectConnectType.EVA_30) {
							continue;
						}
						Logger.Write(eLogType.Release, "Protocol [EVA_MASTER]",
								null);
						_whoIsWinCE = Defines.InitEnum.EVA_MASTER;
					} else if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_NULL
							&& !firstSendNull) { // NULL
						// The four-signal reply to a NULL is sent at most once per handshake; a
						// second NULL falls through to the plain retry branch.
						firstSendNull = true;
						sendSignal(Defines.DirectConnectType.EVA_DLE);
						sendSignal(Defines.DirectConnectType.EVA_30);
						sendSignal(Defines.DirectConnectType.EVA_DLE);
						sendSignal(Defines.DirectConnectType.EVA_SOH);
						continue;
					} else {
						// Any other leading byte is ignored, and the next round sends ENQ again.
						continue;
					}

					// correct response
					// Success
					if (_whoIsWinCE == Defines.InitEnum.EVA_SLAVE) {
						// The role decides the header direction here; in Handshake_1 it is
						// reversed, with the slave sending and the master receiving.
						return slaveReceiveHeader();
					} else if (_whoIsWinCE == Defines.InitEnum.EVA_MASTER) {
						return masterSendHeader(header);
					}

					return false;
				}

				Logger.Write(eLogType.Release, "ReadSignal Failed", null);

			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager.Handshake_0",
					exc);
			return false;
		}
		return false;
	}

	/**
	 * //>[HEADER] [Master]
	 * 
	 * @param header
	 * **/
	private boolean masterSendHeader(byte[] header) {
		BytesWrapper recvBytes = new BytesWrapper(null);
		try {
			Logger.Write(eLogType.Release, "SendHeader [MASTER]", null);
			// sendData appends the two CRC bytes, so the machine receives the header followed by
			// its checksum.
			sendData(header);

			Utils.Sleep();

			Logger.Write(eLogType.Release, "ReadSignal", null);
			Read(recvBytes, true, false);

			// Only one attempt is made; the header counts as accepted only when the reply starts
			// with DLE followed by EVA_31.
			if (recvBytes.hasBytes(2)
					&& recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE
					&& recvBytes.getBytes()[1] == Defines.DirectConnectType.EVA_31) {
				Logger.Write(eLogType.Release, "ReadSignal Success", null);

				Logger.Write(eLogType.Release, "SendSignal [EVA_EOT]", null);
				sendSignal(Defines.DirectConnectType.EVA_EOT);
				return true;
			}

			Logger.Write(eLogType.Release, "ReadSignal Failed", null);

		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.EVEDTS_MASTERSendHeader", exc);
			return false;
		}
		return false;
	}

	/**
	 * Format=>[HEADER]. (Slave mode)
	 * 
	 * @return True when succeeded, otherwise false
	 * 
	 *             [Slave]
	 * **/
	private boolean slaveReceiveHeader() {
		byte[] bAns;

		BytesWrapper recvBytes = new BytesWrapper(null);
		try {
			// Carries the last checksum result into the next round, so that round answers NAK
			// instead of ACK_0.
			boolean wrongChecksum = false;

			for (int attemptIndex = 0; attemptIndex < Config.Instance()
					.getMaximumRetryTimes(); attemptIndex++) {

				if (!wrongChecksum) {
					bAns = Defines.DirectConnectType.ACK_0;
					sendSignal(bAns);
				} else {
					sendSignal(Defines.DirectConnectType.EVA_NAK);
				}
				Utils.Sleep();

				Read(recvBytes, true, false);
				if (recvBytes.hasBytes()) {
					// The frame's last two bytes must match a CRC computed over the bytes from
					// index 2 up to those two.
					wrongChecksum = !computeChecksumBytes(recvBytes.getBytes());

					// If checksum not ok, repeat the loop.
					if (wrongChecksum) {
						Logger.Write(eLogType.Release, "", null);
						continue;
					}

					// Checksum ok , send data ok.
					sendSignal(Defines.DirectConnectType.ACK_1);

					Utils.Sleep();

					// If this read is empty or does not start with EOT, wrongChecksum is still
					// false, so the next round re-sends ACK_0.
					Read(recvBytes, true, false);
					if (recvBytes.hasBytes()) {
						if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_EOT)
							// EOT received sucessfully
							return true;
					}
				}

			}

		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.EVEDTS_SLAVEReceiveHeader", exc);
		}
		return false;
	}

	/**
	 * Protocol=>[HANDSHAKE 1].
	 * 
	 * @return True when succeeded, otherwise false
	 * */
	public boolean Handshake_1() {
		Logger.Write(eLogType.Release, "Protocol [HANDSHAKE 1]", null);

		boolean isHandshakeSucceeded = false;

		try {
			// Must follow a successful handshake_0; with any other role neither branch runs and
			// the method returns false.
			if (_whoIsWinCE == Defines.InitEnum.EVA_SLAVE) {
				isHandshakeSucceeded = slaveSendHeader();
			} else if (_whoIsWinCE == Defines.InitEnum.EVA_MASTER) {
				isHandshakeSucceeded = masterReceiveHeader();
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager.Handshake_1",
					exc);
			return false;
		}

		return isHandshakeSucceeded;
	}

	/**
	 * Receives the header (Master mode).
	 * **/
	private boolean masterReceiveHeader() {

		BytesWrapper recvBytes = new BytesWrapper(null);
		try {
			int index;
			byte[] bAns;
			boolean bWrongChecksum = false;

			Utils.Sleep();

			Logger.Write(eLogType.Release, "ReceiveHeader [MASTER]", null);

			// Waits for the machine's ENQ; a reply with a different first byte simply starts the
			// next wait without a sleep.
			for (int i = 0; i < Config.Instance().getMaximumRetryTimes(); i++) {
				Logger.Write(eLogType.Release, "ReadSignal", null);
				Read(recvBytes, true, false);
				if (recvBytes.hasBytes()) {
					Logger.Write(eLogType.Release, "ReadSignal Success", null);

					if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_ENQ) {
						// Good!
						// Proceed to receive header
						for (index = 0; index < Config.Instance()
								.getMaximumRetryTimes(); index++)
						{
							Logger.Write(eLogType.Release, "", null);

							// The first pass invites the header with ACK_0; after a bad checksum
							// the pass asks for a resend with NAK.
							if (!bWrongChecksum) {
								bAns = Defines.DirectConnectType.ACK_0;
								sendSignal(bAns);
							} else {
								sendSignal(Defines.DirectConnectType.EVA_NAK);
							}
							Utils.Sleep();

							Logger.Write(eLogType.Release, "ReadBytes", null);
							Read(recvBytes, true, false);
							if (recvBytes.hasBytes()) {
								Logger.Write(eLogType.Release,
										"ReadBytes Success", null);

								// Bytes before the first 0x10 are dropped so the checksum
								// positions line up; a reply with no 0x10 becomes empty and fails
								// the check.
								recvBytes = trimHeader(recvBytes);

								bWrongChecksum = !computeChecksumBytes(recvBytes
										.getBytes());

								if (!bWrongChecksum) {
									break;
								}
								Logger.Write(eLogType.Release, "", null);
							} else {
								Logger.Write(eLogType.Release,
										"ReadBytes Failed", null);

								Utils.Sleep();
								// try again
							}

						}

						// index reaches the limit only when every pass failed. With a limit of 3,
						// a good frame on the third pass breaks at 2 and continues.
						if (index == Config.Instance().getMaximumRetryTimes()) {
							// No luck!
							return false;
						} else {
							// Send "DLE+ACK1"
							Logger.Write(eLogType.Release,
									"SendSignal [ACK_1]", null);
							// Acknowledges the checked header; the machine should then end the
							// exchange with EOT.
							sendSignal(Defines.DirectConnectType.ACK_1);

							Utils.Sleep();

							Logger.Write(eLogType.Release, "ReadSignal", null);

							Read(recvBytes, true, false);
							if (recvBytes.hasBytes()) {
								if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_EOT) {
									Logger.Write(eLogType.Release,
											"ReadSignal Success", null);

									// EOT received sucessfully
									return true;
								} else {
									return false;
								}
							} else {
								Logger.Write(eLogType.Release,
										"ReadSignal Failed", null);

								return false;
							}

						}
					}
				} else {
					Logger.Write(eLogType.Release, "ReadSignal Failed", null);

					Utils.Sleep();
					// try again
				}

			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.masterReceiveHeader", exc);
			return false;
		}
		return false;
	}

	/**
	 * [Slave]
	 * 
	 * **/
	private boolean slaveSendHeader() {
		BytesWrapper recvBytes = new BytesWrapper(null);
		try {
			for (int index = 0; index < Config.Instance()
					.getMaximumRetryTimes(); index++) {
				// Each round restarts from ENQ, so a wrong reply at either step costs one full
				// retry.
				sendSignal(Defines.DirectConnectType.EVA_ENQ);
				Utils.Sleep();

				Read(recvBytes, true, false);

				if (recvBytes.hasBytes(2)
						&& recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE
						&& recvBytes.getBytes()[1] == Defines.DirectConnectType.EVA_30) {
					byte[] hdrData = new byte[] {};

					// Sends an empty payload, so only the two CRC bytes from sendData go out.
					sendData(hdrData);
					Utils.Sleep();

					Read(recvBytes, true, false);

					if (recvBytes.hasBytes(2)
							&& recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE
							&& recvBytes.getBytes()[1] == Defines.DirectConnectType.EVA_31) {
						// Send the EOT signal;
						sendSignal(Defines.DirectConnectType.EVA_EOT);

						return true;
					}
				}
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.EVEDTS_SLAVESendHeader", exc);
			return false;
		}
		return false;
	}

	/**
	 * Protocol=>[DATA]. Get data from vending machine stream.
	 * 
	 * @return True when succeeded, otherwise false
	 */
	public boolean GetData() {
		boolean bWrongChecksum = false;
		byte[] bAck = null;
		boolean bToggle = true;

		int iBlock = 0;

		BytesWrapper buffer = new BytesWrapper(null);

		try {
			// Send first ACK+0 without delay
			Logger.Write(eLogType.Release, "ReceiveData [DATA]", null);

			// Left only by EOT, an empty read, or an exception; when a block's retries run out,
			// the loop moves on with bWrongChecksum still set.
			for (;;) {
				// Acknowledgements alternate: ACK_0 invites block 0, ACK_1 then acknowledges block
				// 0 and invites block 1, ACK_0 acknowledges block 1, and so on.
				if (bToggle)
					bAck = Defines.DirectConnectType.ACK_0;
				else
					bAck = Defines.DirectConnectType.ACK_1;
				bToggle = !bToggle;

				// Repeat
				for (int i = 0; i < Config.Instance().getMaximumRetryTimes(); i++) {
					if (!bWrongChecksum) {
						sendSignal(bAck);
					} else {
						sendSignal(Defines.DirectConnectType.EVA_NAK);
					}

					// Gives the machine time to start sending before the read, which ends once a
					// block ending is seen.
					Thread.sleep(500);

					Read(buffer, false, true);
					// An empty read fails the whole transfer at once without a retry; a reply
					// starting with EOT ends it successfully.
					if (!buffer.hasBytes()) {
						Logger.Write(eLogType.Release, "ReceiveData [BLOCK "
								+ iBlock + "] Failed [" + (i + 1) + "]", null);

						return false;
					}

					// Received reply, proceed
					if (buffer.getBytes()[0] == Defines.DirectConnectType.EVA_EOT) {
						Logger.Write(eLogType.Release, "", null);

						Logger.Write(eLogType.Release, "END OF TRANSFER", null);
						// No more data, end the communication
						return true;
					}

					Logger.Write(eLogType.Release, "ReceiveData [BLOCK "
							+ iBlock + "] " + buffer.getLength() + " bytes",
							null);

					// Check if we get valid data
					bWrongChecksum = !computeChecksumBytes(buffer.getBytes());
					// Only checked blocks are stored; a failed check sends NAK on the next retry
					// for the same block.
					if (!bWrongChecksum) {
						saveReceivedBytesToArray(buffer.getBytes());
						break;
					}
					Logger.Write(eLogType.Release, "", null);
				}

				// Used only in log lines to number blocks.
				iBlock++;

			}

		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.EVEDTS_GetData", exc);
			return false;
		}
	}

	/**
	 * Opens with ENQ and expects DLE followed by EVA_30 before the reset frame is sent.
	 */
	public boolean SendReset() {
		try {
			BytesWrapper recvBytes = new BytesWrapper(null);
			Logger.Write(eLogType.Release, "SendSignal [EVA_ENQ]", null);
			sendSignal(Defines.DirectConnectType.EVA_ENQ);// ENQ
			Utils.Sleep();

			Logger.Write(eLogType.Release, "ReadSignal", null);
			Read(recvBytes, true, false);

			if (recvBytes.hasBytes(2)) {
				if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE
						&& recvBytes.getBytes()[1] == Defines.DirectConnectType.EVA_30) {
					Logger.Write(eLogType.Release, "ReadSignal Success", null);

					return sendResetCmd();
				}

			} else {
				Logger.Write(eLogType.Release, "ReadSignal Failed", null);

			}

			return false;
		} catch (Exception exc) {
			// Exceptions here return false without being logged; failures inside sendResetCmd are
			// logged there.
			return false;
		}
	}

	/**
	 * Sends an empty payload framed with its CRC, expects DLE followed by EVA_31, and closes with
	 * EOT.
	 */
	private boolean sendResetCmd() {
		try {
			BytesWrapper recvBytes = new BytesWrapper(null);
			byte[] hdrData = new byte[] {};

			Logger.Write(eLogType.Release, "Send Reset Command", null);
			sendData(hdrData);
			Utils.Sleep();

			Logger.Write(eLogType.Release, "ReadSignal", null);
			Read(recvBytes, true, false);

			if (recvBytes.hasBytes(2)) {
				if (recvBytes.getBytes()[0] == Defines.DirectConnectType.EVA_DLE
						&& recvBytes.getBytes()[1] == Defines.DirectConnectType.EVA_31) {
					Logger.Write(eLogType.Release, "ReadSignal Success",
							null);

					// Send the EOT signal;
					Logger.Write(eLogType.Release, "SendSignal [EVA_EOT]",
							null);
					sendSignal(Defines.DirectConnectType.EVA_EOT);
					return true;
				}
			} else {
				Logger.Write(eLogType.Release, "ReadSignal Failed", null);

			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager.SendResetCmd",
					exc);
		}
		return false;
	}

	/**
	 * Reads from the stream until the read times out or the stream ends, or,
	 * when bOneBlock is set, until the end of a block is seen.
	 * **/
	public void Read(BytesWrapper bytesWrapper, boolean bNoGarbage,
			boolean bOneBlock) {
		// Collects every chunk into one list and hands it back through bytesWrapper, because the
		// caller's wrapper is reused across exchanges.
		List<Byte> rcvBytes = null;
		int readBytes = 0;
		boolean isStartBytes = false;

		try {
			// Cleared first, so an exception below leaves the wrapper holding null rather than the
			// previous reply.
			bytesWrapper.setBytes(null);

			rcvBytes = new ArrayList<Byte>();

			// Chunk size per read call only; the loop keeps reading, so longer replies are still
			// collected in full.
			int dataLength = 1024;

			while (true) {
				try {
					byte[] data = new byte[dataLength];
					// Each call either returns data, returns -1 at end of stream, or throws
					// InterruptedIOException when the timeout elapses.
					readBytes = _timeoutInputStream.read(data, 0, data.length);

					if (readBytes == -1) {
						// End of stream: no more bytes will come
						break;
					}

					if (readBytes != -1) {
						isStartBytes = true;
					}

					if (isStartBytes) {
						for (int i = 0; i < readBytes; i++) {
							rcvBytes.add(data[i]);
						}

						// Only the current chunk's tail is tested, so a block ending must arrive
						// at the end of a single read.
						if (bOneBlock) {
							// Stop when whole block is complete
							if (isEndOfBlock(java.util.Arrays.copyOf(data, readBytes))) {
								// All is read

								break;
							}
						}
					}

				} catch (InterruptedIOException e) {

					// The timeout is the normal end of a reply; whatever arrived before it is
					// kept.
					break;
				}

			}

			// Unboxes the list into the byte array that callers index directly.
			byte[] tmpBuffer = new byte[rcvBytes.size()];
			for (int i = 0; i < rcvBytes.size(); i++) {
				tmpBuffer[i] = rcvBytes.get(i);
			}

			bytesWrapper.setBytes(tmpBuffer);

		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager.ReadSignal",
					exc);
		}
	}

	/**
	 * Writes one byte per call with a 1 ms pause, then flushes; a write failure is only logged, so
	 * callers notice it only through the next read.
	 */
	private void sendSignal(byte[] dataBytes) {
		try {
			for (int packetByteIndex = 0; packetByteIndex < dataBytes.length; packetByteIndex++) {
				m_OutputStream.write(dataBytes[packetByteIndex]);
				Thread.sleep(1);
			}

			m_OutputStream.flush();

			if (Config.Instance().IsWriteLog()) {
				sendLog(dataBytes);
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.SendSignal(byte[])", exc);
		}
	}

	/**
	 * Convenience overload that wraps a single control byte in an array.
	 */
	private void sendSignal(byte signal) {
		sendSignal(new byte[] { signal });
	}

	/**
	 * Frame layout: payload followed by two CRC bytes, low byte first. A 4-byte payload goes out
	 * as 6 bytes.
	 */
	private void sendData(byte[] data) {
		try {
			int dataLength = data.length + 2; // Data + 2 CRC bytes

			byte[] tmpBuffer = new byte[dataLength];
			int index = 0;
			for (int i = 0; i < data.length; i++) {
				tmpBuffer[index] = data[i];
				index++;
			}

			// The CRC comes from computeCalculate, which starts at index 2, so the first two
			// payload bytes are not covered by it.
			byte[] chksm = computeCalculateCRC(data);

			tmpBuffer[index++] = chksm[0];// LSB

			tmpBuffer[index++] = chksm[1];// MST

			for (index = 0; index < dataLength; index++) {
				m_OutputStream.write(tmpBuffer[index]);
				Thread.sleep(1);
			}

			m_OutputStream.flush();

			if (Config.Instance().IsWriteLog()) {
				sendLog(tmpBuffer);
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.SendData(bytes) ", exc);
		}
	}

	/**
	 * To flow checksum and transposition.
	 * **/
	private char computeChecksum(byte[] byteArr) {
		// CRC over a received frame, excluding its first two bytes and its trailing two CRC bytes.
		char checksum = 0;
		try {
			// For a 10-byte frame this covers indices 2 to 7; index 6 is skipped when it holds
			// 0x10, and bytes 8 and 9 are the received CRC.
			for (int i = 2; i < byteArr.length - 2; i++) {
				if (i == byteArr.length - 4 && byteArr[i] == 0x10) {
					continue;
				}
				byte b = (byte) (byteArr[i] ^ checksum);
				// Standard table-driven update: the low byte of the running value is XORed with
				// the data byte to pick the entry, which is then XORed with the high byte shifted
				// down.
				checksum = (char) ((checksum >> 8) ^ _crcTable[maskByte(b)]);
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.ComputeChecksum", exc);
			return 0;
		}
		return checksum;
	}

	private boolean computeChecksumBytes(byte[] bytesArr) {
		boolean checksumTrue = false;
		try {
			char chksmChar = computeChecksum(bytesArr);
			byte[] chksm;
			chksm = new byte[] { (byte) (chksmChar & 0xFF),
					(byte) (chksmChar >> 8) };

			// A computed 0x1234 splits into {0x34, 0x12} and must equal the frame's last two bytes
			// in that order; a frame too short to index throws, and the catch returns false.
			if (chksm[0] == bytesArr[bytesArr.length - 2]
					&& chksm[1] == bytesArr[bytesArr.length - 1]) {
				checksumTrue = true;
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.ComputeChecksumBytes", exc);
			return false;
		}
		return checksumTrue;
	}

	// {Calculating}
	private char computeCalculate(byte[] byteArr) {
		char checksum = 0;
		try {
			// Unlike computeChecksum, this runs to the array's end because the input has no CRC
			// attached yet; for 6 bytes it covers indices 2 to 5, skipping index 4 when it is
			// 0x10.
			for (int i = 2; i < byteArr.length; i++) {
				if (i == byteArr.length - 2 && byteArr[i] == 0x10) {
					continue;
				}
				byte b = (byte) (byteArr[i] ^ checksum);

				checksum = (char) ((checksum >> 8) ^ _crcTable[maskByte(b)]);
			}
		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager.ComputeCalculate",
					exc);
			return 0;
		}
		return checksum;
	}

	// {Calculating}
	private byte[] computeCalculateCRC(byte[] byteArr) {
		// Splits the 16-bit value low byte first, matching what computeChecksumBytes expects on
		// the receiving side.
		char chksmChar = computeCalculate(byteArr);

		byte[] chksm = new byte[] { (byte) (chksmChar & 0xFF),
				(byte) (chksmChar >> 8) };

		return chksm;
	}

	private void sendLog(byte[] byteArr) {
		sendOrReceiveLog(byteArr, new byte[] {}, "SendLog");
	}

	private void receiveLog(byte[] byteArr) {
		sendOrReceiveLog(byteArr, new byte[] {}, "ReceiveLog");
	}

	/**
	 * Formats the bytes as space-separated hex and logs them with a prefix picked from sessionId;
	 * any exception is logged under methodName.
	 */
	private void sendOrReceiveLog(byte[] byteArr, byte[] sessionId,
			String methodName) {
		try {
			String logLine = "";
			for (int i = 0; i < byteArr.length; i++) {
				logLine += "" + Utils.ByteInHexToString(byteArr[i]) + " ";
			}

			String str = "?";
			// 0x23 selects the OUT prefix, 0x24 no prefix, and any other value keeps the question
			// mark.
			switch (sessionId[2]) {
			case 0x23:
				str = "OUT";
				break;
			case 0x24:
				str = "";
				break;
			}

			Logger.Write(eLogType.Release, str + " " + logLine, null);
		} catch (Exception exc) {
			Logger.Write(eLogType.Release, "DexConnectionManager." + methodName,
					exc);
		}
	}

	/**
	 * True when the byte before last-but-two is 0x10 and the next one is 0x17; for {.., 0x10,
	 * 0x17, a, b} that pair sits at length-4 and length-3.
	 */
	private boolean isEndOfBlock(byte[] byteArr) {
		if (byteArr != null && byteArr.length >= 4
				&& byteArr[byteArr.length - 4] == 0x10
				&& byteArr[byteArr.length - 3] == 0x17) {

			return true;
		}

		return false;
	}

	/**
	 * Keeps everything from the first 0x10 onward, including later bytes of any value, and logs
	 * the result only when something was dropped.
	 */
	private BytesWrapper trimHeader(BytesWrapper wrapper) {
		List<Byte> ansList = new ArrayList<Byte>();
		byte[] bytes = wrapper.getBytes();
		boolean startSaving = false;
		for (byte b : bytes) {
			if (b == 0x10) {
				startSaving = true;
			}

			if (startSaving) {
				ansList.add(b);
			}
		}

		// When nothing was dropped, the same wrapper is returned unchanged and no trim is logged.
		if (ansList.size() != wrapper.getLength()) {
			byte[] ans = new byte[ansList.size()];
			for (int i = 0; i < ansList.size(); i++) {
				ans[i] = ansList.get(i);
			}
			wrapper.setBytes(ans);
			Logger.Write(eLogType.Release, "ReadBytes Trimmed", null);
			receiveLog(wrapper.getBytes());
		}
		return wrapper;
	}

	/**
	 * Drops every 0x00 and 0x3A byte and keeps the rest in order; it also removes the zero padding
	 * left by saveReceivedBytesToArray.
	 */
	private byte[] removeUnprintableBytes(byte[] byteArr) {
		try {
			byte[] str = new byte[byteArr.length];
			byte equalSign = 0x3A;

			byte nullSign = 0x00;

			int index = 0;
			for (int i = 0; i < byteArr.length; i++) {
				if (byteArr[i] == nullSign || byteArr[i] == equalSign) {
					continue;
				}
				str[index] = byteArr[i];
				index++;
			}

			byte[] result = new byte[index];
			for (int i = 0; i < index; i++) {
				result[i] = str[i];
			}

			return result;
		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.RemoveUnprintableBytes", exc);
			return byteArr;
		}
	}

	/**
	 * Copies indices 2 to length-5 into an array of the full length. A 12-byte block keeps 6
	 * payload bytes followed by 6 zeros, which are dropped when written.
	 */
	private void saveReceivedBytesToArray(byte[] byteArr) {
		try {
			byte[] str = new byte[byteArr.length];
			int index = 0;

			for (int i = 2; i < byteArr.length - 4; i++) {
				str[index] = byteArr[i];
				index++;
			}

			_receivedEVAArray.add(str);
		} catch (Exception e) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.SaveReceivedBytesToArray", e);
		}
	}

	/**
	 * Writes the stored blocks in arrival order after filtering; FileOutputStream without append
	 * replaces any existing file at path.
	 */
	public void WriteReceivedDataToFile(String path) {
		try {
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(path));

			for (int i = 0; i < _receivedEVAArray.size(); i++) {

				byte[] filtered = removeUnprintableBytes(_receivedEVAArray
						.get(i));
				if (filtered != null) {
					bufferedOutputStream.write(filtered, 0, filtered.length);
				}
			}
			bufferedOutputStream.flush();
			bufferedOutputStream.close();

			Logger.Write(eLogType.Release, "File is saved successfuly.", null);
			Logger.Write(eLogType.Release, "Path: " + path, null);

		} catch (Exception exc) {
			Logger.Write(eLogType.Release,
					"DexConnectionManager.WriteReceivedDataToFile", exc);
		}
	}

	/** The DEX link's CRC-16 lookup table (reflected polynomial 0xA001), one entry per byte value. */
	private static char[] crc16Table() {
		char[] table = new char[256];
		for (int i = 0; i < 256; i++) {
			// Worked entry: i = 1 runs eight shifts with the polynomial XOR applied each time and
			// ends at 0xC0C1; i = 0 stays 0.
			int crc = i;
			for (int bit = 0; bit < 8; bit++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			table[i] = (char) crc;
		}
		return table;
	}

	/**
	 * Turns a signed byte into a table index from 0 to 255; for example (byte) 0xF0, which is -16,
	 * becomes 240.
	 */
	private short maskByte(byte b) {
		int ans = b & 0xFF;
		return (short) ans;
	}
}

/*
 * Holds the shared constants of the vending code: configuration section names, log file names, the
 * default sleep length, enums for roles, read results and data tokens, and the byte values used to
 * frame direct-connect messages. The private constructor prevents instances, so every member is
 * reached statically.
 */
package com.jalvavio.vending.Common;

public class Defines
{

	private Defines ()
	{
		
	}
	
	public static final int INIT_COMM_RETRY = 3;

	public static final String BlockForComm = "BlockForComm";

	public static final String ByteSize = "ByteSize";

	public static final String BAUD_RATE_CONFIG_SECTION_NAME = "BaudRate";

	public static final String LOG_FILE_NAME = "Log.txt";
	public static final String TEMP_LOG_FILE_NAME = "TempLog.txt";

	public static final String WRITE_LOG_CONFIG_SECTION_NAME = "WriteLog";

	public static final String PARITY_CONFIG_SECTION_NAME = "Parity";

	public static final String STOP_BITS_CONFIG_SECTION_NAME = "StopBits";

	public static final String WAIT_FOR_RECEIVE_PACKET_CONFIG_SECTION_NAME = "WaitForReceivePacket";

	public static final String PORT_NAME_CONFIG_SECTION_NAME = "PortName";

	public static final String DelayBeforeChangeBaud = "DelayBeforeChangeBaud";

	public static final String MAX_RETRIES_CONFIG_SECTION_NAME = "MaxRetries";

	public static final String WAIT_FOR_RECEIVE_FIRST_BYTE_CONFIG_SECTION_NAME = "WaitForReceiveFirstByte";

	public static final String OUTPUT_PATH_CONFIG_SECTION_NAME = "OutputPath";
	
	public static final String OUTPUT_FILE_NAME_CONFIG_SECTION_NAME = "OutputFileName";

	public static final String WAIT_FOR_RECEIVE_BYTE_INI_CONFIG_SECTION_NAME = "WaitForReceiveByteIni";
	
	public static final String DELAY_BETWEEN_CHARS_CONFIG_SECTION_NAME = "DelayBetweenChars";

	public static final String WAIT_FOR_RECEIVE_ONE_BYTE_CONFIG_SECTION_NAME = "WaitForReceiveOneByte";

	/**
	 * Default pause in milliseconds used by Utils.Sleep() when called without an argument. It is
	 * not final, so any code can change the default for all later calls.
	 */
	public static int SLEEP = 10;

	/**
	 * Each constant carries an explicit number that getValue returns, so EVA_UNKNOWN reports 99
	 * rather than its ordinal 2.
	 */
	public enum InitEnum
	{
		EVA_SLAVE(0),
		EVA_MASTER(1),
		EVA_UNKNOWN(99);
		
		private int m_Value;

		InitEnum(int value)
		{
			this.m_Value = value;
		}
		
		public int getValue()
		{
			return m_Value;
		}
	}
	
	public enum CommResultEnum
	{
		EVA_GOOD_READ,
		EVA_ERR_TIMEOUT,
		EVA_ERR_CRC,
		EVA_ERR_EMPTY;	
	}
	
	public enum eDEXTokens
	{
		/**
		 * The token text and index are fixed per constant; getIndex gives the stored number 1, not
		 * the ordinal, which is 0 here.
		 */
		MachineID("ID1", 1);
		
		private String m_Token;
		private int m_Index;
		
		eDEXTokens(String token, int index)
		{
			this.m_Token = token;
			this.m_Index = index;
		}
		
		public String getToken()
		{
			return m_Token;
		}
		
		public int getIndex()
		{
			return m_Index;
		}
	}

	public static class DirectConnectType
	{
		public static byte EVA_SOH = 0x01;
		public static byte EVA_STX = 0x02;
		public static byte EVA_ETX = 0x03;
		public static byte EVA_EOT = 0x04;
		public static byte EVA_ENQ = 0x05;
		public static byte EVA_DLE = 0x10;
		public static byte EVA_30 = 0x30;
		public static byte EVA_31 = 0x31;
		public static byte EVA_NULL = 0;
		public static byte EVA_SYN = 0x16;
		public static byte EVA_ETB = 0x17;
		public static byte EVA_NAK = 0x15;
		
		
		/**
		 * Each acknowledgement is two bytes, EVA_DLE followed by EVA_30 or EVA_31, so ACK_0 is
		 * {0x10, 0x30} and ACK_1 is {0x10, 0x31}.
		 */
		public static byte[] ACK_0 = new byte[]{DirectConnectType.EVA_DLE, DirectConnectType.EVA_30};
		public static byte[] ACK_1 = new byte[]{DirectConnectType.EVA_DLE, DirectConnectType.EVA_31};

		

		
	}
}

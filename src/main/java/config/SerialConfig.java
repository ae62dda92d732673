/*
 * Builds one shared set of serial-link settings. getInstance creates the object once, fills a
 * string map with defaults, lets an XML file at configPath override them, and then turns selected
 * entries into typed fields. The three loading steps must run in that order: overrides replace
 * defaults by key, and parseSettings reads the merged map. A value that fails to parse falls back
 * to a fixed number, so a bad number never stops construction. Only writeLog and maxRetries are
 * exposed through getters.
 */
package config;

import com.jalvavio.vending.Common.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerialConfig {
   private int firstByteTimeout;
   private int byteIniTimeout;
   private boolean writeLog = true;
   private int oneByteTimeout;
   private int packetTimeout;
   private int maxRetries;
   private int delayBetweenChars;
   private String emailAddresses = "";
   /**
    * Computed once when the class is initialised, from Utils.GetXMLLocation joined with the file
    * name.
    */
   private static final String configPath = Utils.GetXMLLocation() + "DEX_params.cfg";
   /**
    * volatile lets the unsynchronized first check in getInstance see a fully built object. Without
    * it, another thread could see the reference before parseSettings had set the fields.
    */
   private static volatile SerialConfig instance = null;
   /**
    * Raw map from setting name to string value. getInstance creates it before loadDefaults, which
    * is why the constructor leaves it null.
    */
   private Map settings = null;

   /**
    * Returns an empty string for an absent key, which Integer.parseInt rejects, so parseSettings
    * falls back to its default. A key mapped to null returns null instead.
    */
   private String getSetting(String key) {
      return this.settings.containsKey(key) ? (String)this.settings.get(key) : "";
   }

   /**
    * A missing file leaves every default in place. Only the first section returned by ReadXml
    * is used.
    */
   private void loadOverrides() {
      File overridesFile = new File(configPath);
      if (overridesFile.exists()) {
         // The names requested here are the same seventeen keys loadDefaults sets, in the same
         // order.
         List result = Utils.ReadXml(
            configPath,
            new String[]{
               "PortName",
               "BaudRate",
               "ByteSize",
               "Parity",
               "StopBits",
               "MaxRetries",
               "DelayBetweenChars",
               "DelayBeforeChangeBaud",
               "WaitForReceiveFirstByte",
               "WaitForReceivePacket",
               "WaitForReceiveOneByte",
               "WaitForReceiveByteIni",
               "OutputPath",
               "OutputFileName",
               "WriteLog",
               "BlockForComm",
               "EmailAddresses"
            }
         );
         // This assumes ReadXml returns at least one section; an empty list throws here.
         HashMap content = (HashMap)result.get(0);

         // values read from the file replace the defaults
         for (Map.Entry entry : (Set<Map.Entry>)content.entrySet()) {
            String key = (String)entry.getKey();
            // Entries with an empty or null key are skipped. Any other key is stored, even one
            // loadDefaults never set.
            if (!Utils.IsStringEmptyOrNull(key)) {
               this.settings.put(entry.getKey(), entry.getValue());
            }
         }
      }
   }

   /**
    * Each field has its own try, so one bad value does not disturb the rest. Numbers are not
    * trimmed. For example, WaitForReceiveFirstByte = " 5000" or "5s" makes parseInt throw, so
    * firstByteTimeout becomes 5000, while a valid MaxRetries = "7" still yields 7.
    */
   private void parseSettings() {
      try {
         this.firstByteTimeout = Integer.parseInt(this.getSetting("WaitForReceiveFirstByte"));
      } catch (Exception e) {
         this.firstByteTimeout = 5000;
      }

      try {
         this.byteIniTimeout = Integer.parseInt(this.getSetting("WaitForReceiveByteIni"));
      } catch (Exception e) {
         this.byteIniTimeout = 5000;
      }

      try {
         // Only "1" after trimming turns logging on; "0", "true" or an empty value turn it off. If
         // the stored value is null, trim throws and writeLog keeps its initial true.
         this.writeLog = this.getSetting("WriteLog").trim().equals("1");
      } catch (Exception e) {
      }

      try {
         this.oneByteTimeout = Integer.parseInt(this.getSetting("WaitForReceiveOneByte"));
      } catch (Exception e) {
         this.oneByteTimeout = 5000;
      }

      try {
         this.maxRetries = Integer.parseInt(this.getSetting("MaxRetries"));
      } catch (Exception e) {
         this.maxRetries = 3;
      }

      try {
         this.delayBetweenChars = Integer.parseInt(this.getSetting("DelayBetweenChars"));
      } catch (Exception e) {
         this.delayBetweenChars = 0;
      }

      try {
         this.packetTimeout = Integer.parseInt(this.getSetting("WaitForReceivePacket"));
      } catch (Exception e) {
         this.packetTimeout = 5000;
      }

      try {
         // Stored as the raw string, with no trimming or splitting.
         this.emailAddresses = this.getSetting("EmailAddresses");
      } catch (Exception e) {
      }
   }

   /**
    * Seeds every key as a string, so parseSettings finds a value even when no file exists. Entries
    * such as ByteSize stay empty strings.
    */
   private void loadDefaults() {
      this.settings.put("PortName", "COM1");
      this.settings.put("BaudRate", "9600");
      this.settings.put("ByteSize", "");
      this.settings.put("Parity", "no parity");
      this.settings.put("StopBits", "1 stop");
      this.settings.put("MaxRetries", "3");
      this.settings.put("DelayBetweenChars", "0");
      this.settings.put("DelayBeforeChangeBaud", "");
      this.settings.put("WaitForReceiveFirstByte", "5000");
      this.settings.put("WaitForReceivePacket", "5000");
      this.settings.put("WaitForReceiveOneByte", "5000");
      this.settings.put("WaitForReceiveByteIni", "5000");
      this.settings.put("OutputPath", "/Program Files/JALVAVIOMobile");
      this.settings.put("OutputFileName", "EVADTS.txt");
      this.settings.put("WriteLog", "1");
      this.settings.put("BlockForComm", "300000");
      this.settings.put("EmailAddresses", "");
   }

   public boolean isWriteLog() {
      return this.writeLog;
   }

   public int getMaxRetries() {
      return this.maxRetries;
   }

   private SerialConfig() {
   }

   /**
    * Double-checked locking. The outer test skips the lock once the object is built, and the inner
    * test stops two threads that both saw null from building it twice.
    */
   public static SerialConfig getInstance() {
      if (instance == null) {
         synchronized (SerialConfig.class) {
            if (instance == null) {
               SerialConfig config = new SerialConfig();
               config.settings = new HashMap();
               config.loadDefaults();
               config.loadOverrides();
               config.parseSettings();
               // Assigned only after all three steps. If loadOverrides throws, instance stays null
               // and the next call starts again from scratch.
               instance = config;
            }
         }
      }

      return instance;
   }
}

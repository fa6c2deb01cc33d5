package br.telnerio.commons.domain.regranegocio.importacao.query;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class Query {
   
   /**
    * Written as an attribute of the query element, not as a child element.
    */
   @XStreamAsAttribute
   private String uuid;
   private String sql;
   
   public String getUuid() {
      return uuid;
   }
   public void setUuid(String uuid) {
      this.uuid = uuid;
   }
   public String getSql() {
      return sql;
   }
   public void setSql(String sql) {
      this.sql = sql;
   }   
   
   // Decodes the string by XOR-ing its characters, from the last one backwards,
   // alternately with two fixed keys.
   public static String decodeString(Object input) {
      
      StringBuilder builder = new StringBuilder();
      // A null input throws NullPointerException, and a non-String input throws
      // ClassCastException.
      int length = new String((String)input).length();
      char[] stringKey = new char[(length)];
      // key for the characters at odd distance from the end (97)
       char key = (char) ((3 ^ 5) << 4 ^ (4 ^ 5));
      // key for the characters at even distance from the end (23)
       char key2 = (char) (2 << 3 ^ (1 ^ 3 ^ 5));
      // start at the last position of the encoded string
       int cryptedIndex;
       int cryptedIndexRef;
       char crytedChar=0;
       // (3 & 5) is 1, so decoding starts at the last index. An empty input returns an empty
       // string.
       cryptedIndex = stringKey.length - (3 & 5);
       
      while (cryptedIndex >= 0) {
    	  cryptedIndexRef = cryptedIndex;
    	  crytedChar = ((String)input).charAt(cryptedIndex--);
    	  stringKey[cryptedIndexRef] = (char) (crytedChar ^ key);
         // For odd lengths, index 0 takes key, and no character is left for key2.
         if (cryptedIndex < 0) {
        	 break;
         }
         int stringKeyIndex = cryptedIndex--;
         stringKey[stringKeyIndex] = (char) (((String)input).charAt(stringKeyIndex) ^ key2);
      }

      
       builder.append(String.valueOf(stringKey));
      return builder.toString();
      
   }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}

/*
 * Jackson binds a JSON document to this type: the Data_Ultima_Atualizacao_NCM property fills a
 * date string and the Nomenclaturas array fills a list of NCMTIPI items. It also holds a static
 * decoder for strings.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TIPI
{
    @JsonProperty("Data_Ultima_Atualizacao_NCM")
    private String dataUltimaAtualizacaoNCM;

    @JsonProperty("Nomenclaturas")
    private List<NCMTIPI> ncms;

    public String getDataUltimaAtualizacaoNCM()
    {
        return dataUltimaAtualizacaoNCM;
    }

    public void setDataUltimaAtualizacaoNCM(String dataUltimaAtualizacaoNCM)
    {
        this.dataUltimaAtualizacaoNCM = dataUltimaAtualizacaoNCM;
    }

    public List<NCMTIPI> getNcms()
    {
        return ncms;
    }

    public void setNcms(List<NCMTIPI> ncms)
    {
        this.ncms = ncms;
    }

	// The key is built from the calling method's name and class name
	public static String decodeString(Object encoded)
	{
		// Index 1 of a new throwable's stack trace is the frame that called decodeString, so the
		// result depends on where the call is made, and moving the call to another method or class
		// changes it.
		StackTraceElement element = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(element.getMethodName())
				.append(element.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		int keyIndex = lastKeyIndex;
		String string = (String) encoded;
		int length = string.length();
		char[] chars = new char[length];
		for (int i = length - 1; i >= 0; )
		{
			// Characters are taken from the end in pairs. The last one of each pair is XORed with
			// 70 and the one before it with 8, and both use the same key character.
			chars[i] = (char) (70 ^ (string.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0)
				break;
			chars[i] = (char) (8 ^ (string.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			// The key index steps back once per pair and wraps to the last key character after
			// passing index 0.
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}
		return new String(chars);
	}
}

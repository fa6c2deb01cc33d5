/*
 * Holds the four settings of a serial link (velocidade, paridade, palavra, stopbits) and converts
 * between them and a compact summary string. Both constructors first call carregaMapa, which fills
 * four lookup maps whose keys are summary tokens and whose values are the readable settings. The
 * one-argument constructor splits the summary and looks each token up as a key. The four-argument
 * constructor reverse-searches the values and joins the matching keys. Either way, erro records
 * whether every lookup succeeded.
 */
package evdemex.pdvconf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import java.util.HashMap;

public class Serial
{

	/**
	 * In the one-argument constructor this is the upper-cased input. In the four-argument
	 * constructor it is built from the matched keys, and it stays null when any lookup fails.
	 */
	private String configuracaoResumida;

	/**
	 * Consecutive codes 0 to 14, in the same order as the numbers in their names.
	 */
	public static final int BR_110 = 0;
	public static final int BR_150 = 1;
	public static final int BR_300 = 2;
	public static final int BR_600 = 3;
	public static final int BR_1200 = 4;
	public static final int BR_2400 = 5;
	public static final int BR_4800 = 6;
	public static final int BR_9600 = 7;
	public static final int BR_19200 = 8;
	public static final int BR_38400 = 9;
	public static final int BR_57600 = 10;
	public static final int BR_115200 = 11;
	public static final int BR_230400 = 12;
	public static final int BR_460800 = 13;
	public static final int BR_921600 = 14;

	public static final int PY_NONE = 0;
	public static final int PY_ODD = 1;
	public static final int PY_EVEN = 2;
	public static final int PY_MARK = 3;
	public static final int PY_SPACE = 4;

	public static final int LN_5BITS = 0;
	public static final int LN_6BITS = 1;
	public static final int LN_7BITS = 2;
	public static final int LN_8BITS = 3;

	public static final int ST_1BITS = 0;
	public static final int ST_2BITS = 1;

	public static final int HS_NONE = 0x00000000;
	public static final int HS_XONXOFF = 0x00000001;
	public static final int HS_CTSRTS = 0x00000002;
	public static final int HS_DSRDTR = 0x00000003;
	public static final int HS_CTSDTR = 0x00000002;
	/**
	 * 0xF0 is the OR of the four flags below (0x10|0x20|0x40|0x80), so ANDing a value with it
	 * keeps only those flags and drops the low values 0 to 3 above.
	 */
	public static final int HS_SPLIT_MASK = 0x000000F0;
	public static final int HS_HARD_IN = 0x00000010;
	public static final int HS_HARD_OUT = 0x00000020;
	public static final int HS_SOFT_IN = 0x00000040;
	public static final int HS_SOFT_OUT = 0x00000080;

	public static final int PWR_STANDBY = 0;
	public static final int PWR_ACTIVE = 1;

	private String velocidade;
	private String paridade;
	private String palavra;
	private String stopbits;
	/**
	 * True when the summary did not split into exactly four tokens, or when any token or value had
	 * no match in its map.
	 */
	private boolean erro;

	/**
	 * Array of four maps, one per setting, indexed as described on carregaMapa.
	 */
	private HashMap<String, String>[] mapa;

	public Serial(String configuracao)
	{
		// configuracao must not be null, since toUpperCase is called on it directly.
		configuracaoResumida = configuracao.toUpperCase();

		carregaMapa();
		// The split and the key lookups use the text as passed, not the upper-cased copy stored
		// above.
		String config[] = configuracao.split(Alerta.IiIIiiiiiiIiiI(""));
		// With three tokens, for example, the four fields stay null and erro becomes true.
		if (config.length == 4)
		{
			velocidade = mapa[0].get(config[0]);
			paridade = mapa[1].get(config[1]);
			palavra = mapa[2].get(config[2]);
			stopbits = mapa[3].get(config[3]);
			if ((velocidade == null) || (paridade == null) || (palavra == null) || (stopbits == null))
				erro = true;
			else
				erro = false;
		} else
		{
			erro = true;
		}
	}

	public Serial(String velocidade, String paridade, String palavra, String stopbits)
	{
		this.velocidade = velocidade;
		this.paridade = paridade;
		this.palavra = palavra;
		this.stopbits = stopbits;

		// The maps must exist before getValorMapa runs, so this call has to precede the lookups.
		carregaMapa();
		String conf0 = getValorMapa(velocidade, 0);
		String conf1 = getValorMapa(paridade, 1);
		String conf2 = getValorMapa(palavra, 2);
		String conf3 = getValorMapa(stopbits, 3);
		if ((conf0 == null) || (conf1 == null) || (conf2 == null) || (conf3 == null))
		{
			erro = true;
		} else
		{
			// Keys are joined in map order 0 to 3, with a separator between each pair.
			configuracaoResumida = conf0 + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + conf1
					+ Alerta.IiIIiiiiiiIiiI("") + conf2 + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + conf3;
			erro = false;
		}
	}

	/*
	 * Indices do mapa: 0 = velocidade, 1 = paridade, 2 = palavra, 3 = stopbits.
	 */
	@SuppressWarnings("unchecked")
	private void carregaMapa()
	{
		// Each call builds a fresh array of maps, so no state is shared between instances.
		mapa = new HashMap[4];
		for (int i = 0; i < mapa.length; i++)
		{
			mapa[i] = new HashMap<String, String>();
		}

		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(Alerta.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		mapa[0].put(Alerta.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		mapa[0].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		mapa[0].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");

		mapa[1].put("", "");
		mapa[1].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[1].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
		mapa[1].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[1].put("", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));

		mapa[2].put("", "");
		mapa[2].put(Alerta.IiIIiiiiiiIiiI(""), "");
		mapa[2].put(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
		mapa[2].put("", "");

		mapa[3].put("", "");
		mapa[3].put("", "");
	}

	private String getValorMapa(String valor, int id)
	{
		String key = null;
		for (String key2 : mapa[id].keySet())
		{
			// The comparison ignores case, and a null valor never matches, which leaves key null.
			if (mapa[id].get(key2).equalsIgnoreCase(valor))
			{
				// There is no break, so the last match in HashMap iteration order wins when
				// several keys share a value.
				key = key2;
			}
		}
		return key;
	}

	public String getConfiguracaoResumida()
	{
		return configuracaoResumida;
	}

	/**
	 * The setters only store the value; they do not recompute erro or the summary.
	 */
	public void setConfiguracaoResumida(String configuracaoResumida)
	{
		this.configuracaoResumida = configuracaoResumida;
	}

	public String getVelocidade()
	{
		return velocidade;
	}

	public void setVelocidade(String velocidade)
	{
		this.velocidade = velocidade;
	}

	public String getParidade()
	{
		return paridade;
	}

	public void setParidade(String paridade)
	{
		this.paridade = paridade;
	}

	public String getPalavra()
	{
		return palavra;
	}

	public void setPalavra(String palavra)
	{
		this.palavra = palavra;
	}

	public String getStopbits()
	{
		return stopbits;
	}

	public void setStopbits(String stopbits)
	{
		this.stopbits = stopbits;
	}

	public boolean isErro()
	{
		return erro;
	}

	public void setErro(boolean erro)
	{
		this.erro = erro;
	}

}

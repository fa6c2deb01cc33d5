/*
 * Produces the database import configuration. It builds one entry per supported database constant,
 * serializes the whole set to XML and compares that with the configuration file on disk. When the
 * file matches the generated XML ignoring case, the file's content is parsed and returned;
 * otherwise the generated XML is saved and the in-memory configuration is returned. The class also
 * carries static string helpers, one of which reverses an alternating two-key XOR.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@XStreamAlias(value="configuracaobandodados")
public class ConfiguracaoBandoDadosImportacao {
	
	/**
	 * Each entry is written as a repeated bancoDados element directly under the root
	 * configuracaobandodados element.
	 */
	@XStreamImplicit(itemFieldName="bancoDados")
	private List<BancoDadosImportacao> bancoDados;

	public List<BancoDadosImportacao> getBancoDados() {
		return bancoDados;
	}

	public void setBancoDados(List<BancoDadosImportacao> bancoDados) {
		this.bancoDados = bancoDados;
	}
	
	public static ConfiguracaoBandoDadosImportacao get(){
		ConfiguracaoBandoDadosImportacao conf;
		
		// Path of the configuration file that is checked and compared below.
		File fConf = new File(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		List<BancoDadosImportacao> bds = new ArrayList<>();
		
		// Every constant except ODBC becomes an entry, copying its description, driver, default
		// port and URL, with its jar as a single-item library list.
		for(BancoDados banco : BancoDados.values()){
			if(banco.equals(BancoDados.ODBC)){ // nao suporta ODBC
				continue;
			}
			
			BancoDadosImportacao bd = new BancoDadosImportacao();
			bd.setDescricao(banco.getDescricao());
			bd.setDriver(banco.getDriver());
			bd.setPorta(banco.getPortaPadrao());
			bd.setUrl(banco.getUrl());
			bd.setClassPatch(new BancoDadosClassPatch(Arrays.asList(banco.getJar())));
			
			bds.add(bd);
		}
		
		conf = new ConfiguracaoBandoDadosImportacao();
		conf.setBancoDados(bds);
		
		String sXml = XStreamUtil.toXml(conf, false, ConfiguracaoBandoDadosImportacao.class);
		
		String sXmlActually = null;
		// The file is read only if it exists; otherwise sXmlActually stays null, which is why the
		// check below repeats exists() before comparing.
		if (fConf.exists())
			sXmlActually = Util.file2String(fConf);

		// Only an exact case-insensitive match reuses the file, so any edit to it, or any change
		// in the generated defaults, leads to the generated XML being saved instead.
		if (fConf.exists() && sXmlActually.compareToIgnoreCase(sXml) == 0) {
		    conf = (ConfiguracaoBandoDadosImportacao) XStreamUtil.toObject(sXmlActually, ConfiguracaoBandoDadosImportacao.class);
		    return conf;
		}
		
		// A failed save is logged as fatal but not rethrown, and the caller still gets the
		// generated configuration.
		try{
			Util.salvarStringEmArquivo(sXml, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException e) {
	    	LogSistema.escreveErroFatal(e);
		} 
		
		return conf;
	}

	// Decodifica o texto do fim para o inicio, alternando duas chaves XOR
	public static String decodificar(Object obj) {
        // Same backward alternating XOR scheme as in BancoDadosClassPatch, but with its own pair
        // of keys: the last character uses i, the one before uses k, and so on. An empty string
        // gives an empty string.
        String s = (String) obj;
        int j = 3;
        int k = (j << j) ^ (1 ^ 3);
        int i = ((1 ^ 3) << 3) ^ 2;
        char[] ac = new char[s.length()];
        int i1 = s.length() - 1;
        while (i1 >= 0) {
             ac[i1] = (char)(i ^ s.charAt(i1));
             i1--;
             if (i1 < 0) {
                 break;
            }
             ac[i1] = (char)(k ^ s.charAt(i1));
             i1--;
        }

        return String.valueOf(ac);
    }

	/**
	 * Returns the argument cast to String; decodeText and obterTexto do the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}

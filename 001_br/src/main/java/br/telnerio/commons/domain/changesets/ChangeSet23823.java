/*
 * Schema change tagged 6.9.132 that adds one column in executa and rewrites stored export settings
 * in executarPatch. The patch loads every Configuracao with key 719 and parses each non-empty JSON
 * value as a FiltroExportacaoXML. It copies the parsed fields into a new ExportacaoXMLFiltro and
 * saves the re-serialized JSON back over the same record. Entries that are empty or fail to parse
 * are left as they were.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;
import br.telnerio.commons.modulo.exportacao.contador.FiltroExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;

import java.util.Arrays;
import java.util.List;

@DBChangeset("6.9.132")
public class ChangeSet23823 extends AbstractChangeSet {

    public ChangeSet23823() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        
    }
    
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		if (UsuarioCommonRN.getInstance().buscaUsuarioAleatoriamente() == null) {
            // Não há dados para atualização
            return;
        }
        
        // One session is taken before the loop and reused for every alterar call in it.
        Sessao sessao = SessaoUtil.getSessao();
        
        // Only key 719 is requested, so an empty result list makes the loop a no-op.
        List<Configuracao> confs = ConfiguracaoCommonRN.getInstance().buscarLista(Arrays.asList(719));
        for(Configuracao conf : confs){
        	if(Util.stringNullOrEmpty(conf.getValor())){
        		continue;
        	}
        	FiltroExportacaoXML filtro;
        	
        	// Any Throwable while parsing, errors included, skips just this entry, so one
        	// unreadable value does not stop the remaining records from being converted.
        	try {
        		filtro = JSONUtil.getObject(conf.getValor(), FiltroExportacaoXML.class);
        	}catch(java.lang.Throwable t){
        		continue;
        	}
        	
        	ExportacaoXMLFiltro ex = new ExportacaoXMLFiltro();
  			// idCliente from the parsed filter becomes idEntidade in the new object, and each
  			// remaining setter takes one source getter.
  			ex.setIdEntidade(filtro.getIdCliente());
  			ex.setSepararPorDia(filtro.isSepararEmArquivosDiarios());
  			ex.setEmail(filtro.getEmailContador());
  			ex.setDiaAgendamento(filtro.getDiaAgendamento());
  			ex.setHoraAgendamento(filtro.getHoraAgendamento());
  			ex.setCteTerceiros(filtro.isCteEntrada());
  			ex.setCteEmissaoPropriaAutorizado(filtro.isCteSaidaAutorizado());
  			ex.setCteEmissaoPropriaCancelado(filtro.isCteSaidaCancelado());
  			// These two CT-e targets take existing source flags: carta-correção is filled from the
  			// authorized-output flag and denegado from the canceled-output flag. The NFC-e and
  			// NF-e denegado setters below likewise take their canceled flag.
  			ex.setCteEmissaoPropriaCartaCorrecao(filtro.isCteSaidaAutorizado());
  			ex.setCteEmissaoPropriaDenegado(filtro.isCteSaidaCancelado());
  			ex.setCteEmissaoPropriaInutilizado(filtro.isCteInutilizado());
  			ex.setNfceAutorizado(filtro.isNfceAutorizada());
  			ex.setNfceCancelado(filtro.isNfceCancelado());
  			ex.setNfceDenegado(filtro.isNfceCancelado());
  			ex.setNfceInutilizado(filtro.isNfceInutilizado());
  			ex.setNfeTerceiros(filtro.isNfeEntrada());
  			ex.setNfeEmissaoPropriaCartaCorrecao(filtro.isNfeCartaCorrecao());
  			ex.setNfeEmissaoPropriaAutorizado(filtro.isNfeSaidaAutorizado());
  			ex.setNfeEmissaoPropriaCancelado(filtro.isNfeSaidaCancelado());
  			ex.setNfeEmissaoPropriaDenegado(filtro.isNfeSaidaCancelado());
  			ex.setNfeEmissaoPropriaInutilizado(filtro.isNfeInutilizado());
  			ex.setNfeDanfe(filtro.isEnviarDANFE());
  			ex.setNfseSaidaAutorizado(filtro.isNfseAutorizado());
  			ex.setNfseSaidaCancelado(filtro.isNfseCancelado());
  			
  			// Only valor changes; the same record is updated in place through alterar with the
  			// shared session.
  			conf.setValor(JSONUtil.getJSONObject(ex).toString());
  			ConfiguracaoCommonRN.getInstance().alterar(conf, sessao);
  			
        	
        }
	}
}

/*
 * Lays out the data-entry form for an AjusteApuracaoIcms record with two required text fields, a
 * code and a description. Both fields are created lazily by their getters, so initComponent and
 * any outside caller share the same instance. The code field carries a validator that checks an
 * eight-character format. Its third character must match a TipoImpostoAjusteApuracao id and its
 * fourth a UtilizacaoAjusteApuracao id, each looked up through EnumUtils.getPorId. Any mismatch
 * raises UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoAjusteApuracao;
import br.telnerio.commons.domain.pojo.enuns.UtilizacaoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoIcms;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

public class AjusteApuracaoIcmsView extends UnicoFormPanel<AjusteApuracaoIcms> {


	private UnicoTextField codigo;
	private UnicoTextField descricao;
	

	public AjusteApuracaoIcmsView() {
		initComponent();		
	}
	
	private void initComponent() {

		UnicoForm form = new UnicoForm();
		// Registers the code field at width 20, then the description at width 100, both with the
		// same trailing true.
		form.addFormComponente(
			VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
			"",
		  	getCodigo(),
		  	20, 
		  	true);

		
		form.addFormComponente("", 
			SpoolerApp.IIiiIiiiiIIii(""),
		  	getDescricao(),
		  	100,
		  	true);

		add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
		  	form, 
		  	true);
	
	}
	
	
	
	public UnicoTextField getCodigo() {
		// The field is built only on the first call, so the call from initComponent and every
		// later call return the same field and the validator is attached once.
		if (codigo == null) {
			codigo = new UnicoTextField(SpoolerApp.IIiiIiiiiIIii(""));
			codigo.setObrigatorio(true);
			
			codigo.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String valor) throws UnicoMensagemUsuarioException {
					int tamanhoStringApuracao = 8;
					
					// The length is checked first so the substring calls below stay in range; for
					// example, a 7-character value is rejected here before substring(3,4) could
					// run.
					if(valor.length() != tamanhoStringApuracao ){
						throw new UnicoMensagemUsuarioException(
								MainPvDav.IIiiIiiiiIIii(""),
								ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
					}
					
					// o terceiro caractere identifica o tipo de imposto
					String codTipoImposto = valor.substring(2,3);
					
					// getPorId returns null when no constant has that id, which is the rejection
					// case below; the error message has the offending character concatenated into
					// it.
					TipoImpostoAjusteApuracao tipoImposto = (TipoImpostoAjusteApuracao)
							EnumUtils.getPorId(TipoImpostoAjusteApuracao.class, codTipoImposto);
					
					if (tipoImposto == null) {
						throw new UnicoMensagemUsuarioException(
								MainPvDav.IIiiIiiiiIIii(""),
								ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
								.concat(codTipoImposto)
								.concat(MainPvDav.IIiiIiiiiIIii("")));
					}
					
					// o quarto caractere identifica a utilizacao
					String codUtilizacao = valor.substring(3,4);
					
					// The same lookup runs for the character at index 3; it is reached only after
					// the tax-type check above has passed.
					UtilizacaoAjusteApuracao utilizacao = (UtilizacaoAjusteApuracao)EnumUtils.getPorId(
							UtilizacaoAjusteApuracao.class, codUtilizacao);
					
					if (utilizacao == null) {
						throw new UnicoMensagemUsuarioException(
								ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
								MainPvDav.IIiiIiiiiIIii("")
								.concat(codUtilizacao)
								.concat(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")));
					}
					
					
				}
			});
			
			

		}
		return codigo;
	}
	
	/**
	 * Required like the code field, but it has no format validator attached.
	 */
	public UnicoTextField getDescricao() {
		if (descricao == null) {
		  descricao = new UnicoTextField(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		  descricao.setObrigatorio(true);
		}
		return descricao;
	}
	
	
	

}

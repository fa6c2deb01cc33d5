/*
 * Edit form for a CartaCorrecao: a mandatory date-time field that starts at the current date and
 * time, and a mandatory description area accepting 15 to 1000 characters. initComponents adds both
 * through their lazy getters and makes the date-time field the panel's default component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

public class CartaCorrecaoView extends UnicoFormPanel<CartaCorrecao> {
	
	public static final long serialVersionUID = 6613539009205925321L;
	private UnicoDateTimeField txtDataHora;
	private UnicoTextArea txtDescricao;
	
	public CartaCorrecaoView() {
		initComponents();
	}
	
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),
			TemaFactory.IIiiIiiiiIIii(""), getTxtDataHora(), 20, true);
		form.addFormComponente("", ConsultaPreco.IIiiIiiiiIIii(""),
			getTxtDescricao(), 100, 10, true);
		add(TemaFactory.IIiiIiiiiIIii(""), form, true);
		setComponentDefault(getTxtDataHora());
	}
	
	public UnicoDateTimeField getTxtDataHora() {
		if (txtDataHora == null) {
			txtDataHora = new UnicoDateTimeField(ConsultaPreco.IIiiIiiiiIIii(""));
			// The default is read from DataHoraFactory.getDataHora() once, when the field is first
			// created during construction. A panel left open keeps that moment as its default.
			txtDataHora.setValorDefault(DataHoraFactory.getDataHora());
			txtDataHora.setObrigatorio(true);
		}
		return txtDataHora;
	}
	
	public UnicoTextArea getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextArea(TemaFactory.IIiiIiiiiIIii(""), false);
			txtDescricao.setTamanhoMaximo(1000);
			txtDescricao.setObrigatorio(true);
			txtDescricao.addValidador(new UnicoValidadorListener() {
				// A descrição da correção precisa ter um tamanho mínimo
				@Override
				public void validaCampo(UnicoFormComponent componente, String valor) throws UnicoMensagemUsuarioException {
					// A 14-character description is rejected with a UnicoMensagemUsuarioException
					// and a 15-character one is accepted; together with the maximum of 1000 set
					// above, this bounds the accepted length.
					if (valor.length() < 15) {
						throw new UnicoMensagemUsuarioException(
							ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
							MetaVendasPainelItemView.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtDescricao;
	}

}

/*
 * Builds the opening line of block H, choosing between two fixed prefixes by whether the block has
 * content. The flag is set at construction and can be changed through the setter before getLayout
 * is called, and the result always ends with finalizaLayout().
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.AberturaBlocoSef;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

@RegistroSefAnotacao(registro = "H001", descricao = "Abertura do bloco H")
public class RegistroH001 extends RegistroSef implements RegistroSefBlocoH, AberturaBlocoSef {

					public static final long serialVersionUID = 7331193084507206947L;

					private boolean contemInformacoes;

					public RegistroH001(boolean contemInformacoes) {
										this.contemInformacoes = contemInformacoes;
					}

					@Override
					public boolean getContemInformacoes() {
										return this.contemInformacoes;
					}

					@Override
					public void setContemInformacoes(boolean contemInformacoes) {
										this.contemInformacoes = contemInformacoes;
					}

					@Override
					public String getLayout() {
										// The flag read here picks the prefix: true takes the
										// ConsultarLoteRpsRespostaGiss call and false takes the
										// MensagemItemBetha call, and both are followed by the
										// same finalizaLayout() tail.
										if (getContemInformacoes()) {
															return ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("") + finalizaLayout();
										} else {
															return MensagemItemBetha.IiIIiiiiiiIiiI("") + finalizaLayout();
										}
					}
}

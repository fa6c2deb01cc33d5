/*
 * Closes block H with a line carrying the register code and the line count, which is given at
 * construction or through setNumeroLinhas. getLayout builds into a fresh local StringBuilder, so
 * each call returns a line built from scratch.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

@RegistroSefAnotacao(registro = "H990", descricao = "ENCERRAMENTO DO BLOCO H")
public class RegistroH990 extends RegistroSef implements RegistroSefBlocoH, FechamentoBloco {

					public static final long serialVersionUID = -7514577031775165553L;

					private int numeroLinhas;

					public RegistroH990(int numeroLinhas) {
										this.numeroLinhas = numeroLinhas;
					}

					@Override
					public int getNumeroLinhas() {
										return this.numeroLinhas;
					}

					@Override
					public void setNumeroLinhas(int numeroLinhas) {
										this.numeroLinhas = numeroLinhas;
					}

					@Override
					public String getLayout() {
										StringBuilder sb = new StringBuilder();
										appendString(sb, getRegistro());
										// The count is boxed to an Integer so it goes through
										// appendString like the register code.
										appendString(sb, Integer.valueOf(getNumeroLinhas()));
										appendFim(sb);

										return sb.toString();
					}
}

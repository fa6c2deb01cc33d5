package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

/************************************************************
 * <b>Descrição:</b> MOdelo 20- Registro 0990 – ENCERRAMENTO DO BLOCO 0
 ************************************************************/
@RegistroSefAnotacao(registro = "0990", descricao = "ENCERRAMENTO DO BLOCO 0")
public class Registro0990 extends RegistroSef implements RegistroSefBloco0, FechamentoBloco
{

	public static final long serialVersionUID = 2321622634941501620L;

	public Registro0990(int numeroLinhas)
	{
		super();
		this.numeroLinhas = numeroLinhas;
	}

	/** Quantidade total de linhas do Bloco 0 incluída as aberturas e encerramentos do(s) bloco(s), e do(s) registro(s). validar: - Deve ser igual o total de registros de acordo com as intervalidações de blocos definidas para o Estado. v03.b. */
	private int numeroLinhas;

	@Override
	public int getNumeroLinhas()
	{
		return numeroLinhas;
	}

	@Override
	public void setNumeroLinhas(int numeroLinhas)
	{
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public String getLayout()
	{
		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro()); // (015) 01 45.1 (Campo 01) REG N 4 Valor fixo: “0990” v01.
		appendString(sb, Integer.valueOf(getNumeroLinhas())); // (015) 02 45.2 (Campo 02) QTD_LIN_0 N -- Quantidade total de linhas do Bloco 0 incluídas todas as aberturas e encerramentos do(s) bloco(s), e do(s) registro(s) v02.a.
		appendFim(sb);

		return sb.toString();
	}
}

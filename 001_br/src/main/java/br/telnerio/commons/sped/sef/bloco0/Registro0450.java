package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

/************************************************************
 * <b>Descrição:</b>  MOdelo 20- Registro 0450 – TABELA DE HISTÓRICO PADRÃO
 ************************************************************/
@RegistroSefAnotacao(registro = "0450", descricao = "")
public class Registro0450 extends RegistroSef implements RegistroSefBloco0
{

	public static final long serialVersionUID = 7965083090070171916L;

	public Registro0450(String codigo, String texto)
	{
		super();
		this.codigo = codigo;
		this.texto = texto;
	}

	/** Corresponde ao código do histórico, conforme Tabela de Histórico Padrão existente no Leiaute do SPED */
	private String codigo;

	/** Conteúdo correspondente ao código do histórico. É a descrição padronizada do histórico dos lançamentos fiscais no Livro Registro de Apuração do ICMS / IPI */
	private String texto;

	public String getCodigo()
	{
		return codigo;
	}

	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}

	public String getTexto()
	{
		return texto;
	}

	public void setTexto(String texto)
	{
		this.texto = texto;
	}

	@Override
	public String getLayout()
	{
		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro()); // (02) 01 01.6 (Campo 01) REG N - Tamanho fixo 4. Valor fixo "0450".
		appendString(sb, getCodigo()); // (02) 02 02.6 (Campo 02) COD_HIST N 6 - Obrigatório. Validar se o valor é igual a um dos valores informados na Tabela de Histórico Padrão. Inserir a Tabela de Histórico Padrão como Tabela 9.6.
		appendStringSemTrim(sb, getTexto()); // (02) 03 03.6 (Campo 03) TXT C 255 - Obrigatório. Validar: a. Texto correspondente ao histórico utilizado e informado no campo 02.
		appendFim(sb);

		return sb.toString();
	}
}

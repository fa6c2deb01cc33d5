package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "K200", descricao = "ESTOQUE ESCRITURADO ")
public class RegistroK200 extends RegistroSped implements RegistroBlocoK {

	// O arquivo deverá conter registro com a data do último dia do período
	// em que houver movimentação de estoque.
	//
	// Não serão informados os produtos cujos estoques foram zerados em
	// períodos anteriores e permaneceram neste estado até o final do período.
	private LocalDate dataEstoqueFinal; // K200.DT_EST

	// Deve ser informado um registro com a identificação de cada item que
	// possuía estoque na data referida no campo 02 (DT_EST) ou com o qual houve
	// movimentação ao longo do período a que se refere o arquivo.
	//
	// Conteúdo deste campo deve ser o mesmo valor que o campo COD_ITEM do
	// registro 0200 Tabela de Identificação do Item (Produto e Serviços).
	private String codigoItem; // K200.COD_ITEM

	private BigDecimal quantidadeEstoque; // K200.QTD

	private PosseItem posseItem; // K200.IND_EST

	// Preenchimento:
	// • Se o IND_EST informado for 1 (Estoque em posse de Terceiros) ou
	// 2 (Estoque de Terceiros em Posse da Empresa), deve ser o
	// conteúdo do campo COD_PART constante do Registro 0150 (Tabela de
	// Cadastro do Participante);
	// • Se o IND_EST informado for 0 (Estoque de posse da Empresa), o
	// campo deve ser preenchido em branco
	private String codigoParticipante; // K200.COD_PART

	public LocalDate getDataEstoqueFinal() {
		return dataEstoqueFinal;
	}

	public void setDataEstoqueFinal(final LocalDate dataEstoqueFinal) {
		this.dataEstoqueFinal = dataEstoqueFinal;
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(final String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public BigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}

	public void setQuantidadeEstoque(final BigDecimal quantidadeEstoque) {
		this.quantidadeEstoque = quantidadeEstoque;
	}

	public PosseItem getPosseItem() {
		return posseItem;
	}

	public void setPosseItem(final PosseItem posseItem) {
		this.posseItem = posseItem;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(final String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); // 01 REG
		appendData(sb, getDataEstoqueFinal()); // 02 DT_EST
		appendString(sb, getCodigoItem()); // 03 COD_ITEM
		appendNumero(sb, getQuantidadeEstoque(), 3); // 04 QTD
		appendEnum(sb, getPosseItem()); // 05 IND_EST
		appendString(sb, getCodigoParticipante()); // 06 COD_PART
		appendFim(sb);
		return sb.toString();
	}
}

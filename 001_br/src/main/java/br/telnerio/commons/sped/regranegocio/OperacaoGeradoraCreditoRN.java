/*
 * Business rules for credit-generating operations. It defines the listing grid and copies the
 * TabelaOperacaoGeradoraCredito enum into stored records, inserting missing ones and updating
 * existing ones. It also looks up an operation by a code derived from a CST string, the
 * operation's state and the branch's state.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.sped.OperacaoGeradoraCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.sped.contribuicoes.TabelaOperacaoGeradoraCredito;
import br.telnerio.commons.sped.dao.OperacaoGeradoraCreditoDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class OperacaoGeradoraCreditoRN extends AbstractRegraNegocio<OperacaoGeradoraCredito, OperacaoGeradoraCreditoDAO> {

	public OperacaoGeradoraCreditoRN() {
		super(new OperacaoGeradoraCreditoDAO());
	}

	public static OperacaoGeradoraCreditoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoGeradoraCreditoRN.class);
	}

	@Override
	public GridControler<OperacaoGeradoraCreditoRN> getGrid(Sessao sessao) {
		OperacaoGeradoraCreditoRN rn = this;
		// Four columns in display order. The last argument is false only for the first column
		// (1110 & 0001 is 0) and true for the other three (1110 & 0011 is 0010, 1101 & 0011 is
		// 0001).
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL("", ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), (byte) 0b000, (0b1110 & 0b0001) != 0));
		colunas.add(
				new ColunaSQL("", QrCodePixItau.IiIIiiiiiiIiiI(""), (byte) 0b0110010, (0b1110 & 0b0011) != 0));
		colunas.add(
				new ColunaSQL(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), (byte) 0b1100100, (0b1110 & 0b0011) != 0));
		colunas.add(new ColunaSQL(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""),
				(byte) 0b0110010, (0b1101 & 0b0011) != 0));

		return new GridControler<OperacaoGeradoraCreditoRN>(sessao, rn, colunas);
	}

	public void atualizaTabela(Sessao sessao) throws UnicoMensagemUsuarioException {
		OperacaoGeradoraCreditoRN rn = this;
		// Each enum constant is matched to a stored record by the string form of its id. When none
		// is found, a new record gets that code.
		for (TabelaOperacaoGeradoraCredito tabela : TabelaOperacaoGeradoraCredito.values()) {
			OperacaoGeradoraCredito registro = rn.buscarPorCodigo(tabela.getId().toString());
			if (registro == null) {
				registro = new OperacaoGeradoraCredito();
				registro.setCodigo(tabela.getId().toString());
			}
			// Description and base-calculation code are always overwritten from the enum, so
			// values edited in the database are replaced on the next run.
			registro.setDescricao(tabela.getDescricao());
			registro.setCodigoBaseCalculoCredito(tabela.getCodigoNatureza());

			// Inserts or updates depending on whether the record has an id yet. An exception from
			// incluir or alterar ends the loop, and constants handled before it stay saved.
			if (registro.getId() == null) {
				rn.incluir(registro, sessao);
			} else {
				rn.alterar(registro, sessao);
			}
		}
	}

	public OperacaoGeradoraCredito buscaOperacaoGeradora(String cstPIS, String estado, Filial filial) {
		String cstPISCOFINS = cstPIS;
		OperacaoGeradoraCreditoRN rn = this;
		String porc75 = "";

		// Compares estado with the branch's state ignoring case. A null estado throws
		// NullPointerException here.
		if (estado.equalsIgnoreCase(filial.getEstado())) {
			porc75 = "";
		} else if (estado.equalsIgnoreCase(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))) {
			porc75 = "";
		} else {
			porc75 = "";
		}
		// Keeps at most the first four characters: "501234" becomes "5012", and shorter codes pass
		// unchanged.
		if (cstPISCOFINS.length() > 0b100)
			cstPISCOFINS = cstPISCOFINS.substring(0b000, 0b100);

		// Troca o primeiro caractere do código pelo prefixo da operação
		if (!cstPISCOFINS.startsWith(porc75) && !cstPISCOFINS.isEmpty()) {
			cstPISCOFINS = new StringBuilder().insert(0b00, porc75).append(cstPISCOFINS.substring(0b001)).toString();
		}
		// May return null when no record has the derived code, the same case atualizaTabela checks
		// for after buscarPorCodigo.
		return rn.buscarPorCodigo(cstPISCOFINS);
	}
}

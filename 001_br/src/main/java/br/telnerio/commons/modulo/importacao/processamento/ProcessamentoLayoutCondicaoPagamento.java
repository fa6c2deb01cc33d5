/*
 * Validates one payment-condition record and stages it in the model's map under its code without
 * saving it. Checks run in order: code, description, existing record, repeat within the file,
 * terms present and valid, multiplier range. Every failed check throws and aborts the record,
 * except an existing record while overwriting is off, which only adds a warning and skips it. When
 * all checks pass, the code creates or updates the entity, derives the average term and percentage
 * from the record, and puts it in the map.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;

import unico.importacao.TabelaCondicaoPagamento;

import evdemex.pojo.ComprovanteEntrega;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class ProcessamentoLayoutCondicaoPagamento extends ProcessamentoLayout<TabelaCondicaoPagamento> {
	@Override
	public void processarLayout(Sessao sessao, TabelaCondicaoPagamento condicaoPagamentoLayout, int linha, boolean primeiro) throws UnicoImportacaoException {
		TabelaCondicaoPagamento dadoLayout = condicaoPagamentoLayout;
		
		// An empty code aborts before the progress message, which would otherwise show a blank
		// code.
		if (dadoLayout.getCodigo().isEmpty()) {
			throw new UnicoImportacaoException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), linha, TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
		}
			
		// The insert offset evaluates to 0, as do the offsets in the builders below, so each
		// message simply begins with its prefix.
		disparaListener(new StringBuilder().insert(5 >> 3, ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).toString());
			
		if (dadoLayout.getDescricao().isEmpty()) {
			throw new UnicoImportacaoException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), linha, ComprovanteEntrega.IiIIiiiiiiIiiI(""));
		}
			
		CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorCodigo(dadoLayout.getCodigo());
		
		// With overwriting on, a found record is kept and updated below; with it off, the code
		// adds a warning and returns without staging anything.
		if (!isSobrescreverRegistros() && (condicaoPagamento != null)) {
			addAviso(new UnicoImportacaoException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(5 >> 3, ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString()));
			
			return;
		}
		
		// This checks the staged map rather than stored data, so a code repeated in the same file
		// is an error even when overwriting is on.
		if (getModel().getCondicoesPagamento().containsKey(dadoLayout.getCodigo())) {
			throw new UnicoImportacaoException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(3 ^ 3, TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).append(ComprovanteEntrega.IiIIiiiiiiIiiI("")).toString());
		}
			
		if (dadoLayout.getPrazos().isEmpty()) {
			throw new UnicoImportacaoException(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(3 & 4, ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
		}
			
		if (!CondicaoPagamentoRN.getInstance().isPrazoValido(dadoLayout.getPrazos())) {
			throw new UnicoImportacaoException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(3 >> 2, TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(dadoLayout.getPrazos()).append(ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).append(TransmissorNfceUtil.IiIIiiiiiiIiiI("")).toString());
		}
			
		// The multiplier must lie between 1 and getModel().NOVE, with both bounds accepted.
		if ((dadoLayout.getMultiplicadoPor().compareTo(BigDecimal.ONE) < 0) || (dadoLayout.getMultiplicadoPor().compareTo(getModel().NOVE) > 0)) {
			throw new UnicoImportacaoException(ComprovanteEntrega.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(5 >> 3, TransmissorNfceUtil.IiIIiiiiiiIiiI("")).append(dadoLayout.getCodigo()).append(ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(dadoLayout.getMultiplicadoPor()).toString());
		}
		
		if (condicaoPagamento == null) {
			condicaoPagamento = new CondicaoPagamento();
			condicaoPagamento.setCodigo(dadoLayout.getCodigo());
		}
		
		condicaoPagamento.setDescricao(dadoLayout.getDescricao());
		condicaoPagamento.setPrazos(dadoLayout.getPrazos());
		// The average term is computed from the terms just copied onto the entity.
		condicaoPagamento.setPrazoMedio(CondicaoPagamentoRN.getInstance().calcularPrazoMedio(condicaoPagamento.getPrazos()));
		condicaoPagamento.setFator(dadoLayout.getMultiplicadoPor());
		// The percentage is (fator − 1) × Util.CEM, so a fator of exactly 1 gives zero.
		condicaoPagamento.setPercentual(condicaoPagamento.getFator().subtract(BigDecimal.ONE).multiply(Util.CEM));
		
		// Staging comes last, so any exception thrown above leaves the map untouched, and the
		// duplicate check above means this put never replaces an earlier entry.
		getModel().getCondicoesPagamento().put(dadoLayout.getCodigo(), condicaoPagamento);
	}
}

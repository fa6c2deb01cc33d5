/*
 * Registry of SMS reports in which each constant pairs an Integer key with a Supplier that builds
 * its ISMS implementation. getSms runs the supplier, so every call returns a new instance. The
 * static helpers translate between keys and instances by scanning values() in declaration order.
 * The keys 1 to 11 are distinct, which keeps both lookups unambiguous.
 */
package br.telnerio.commons.modulo.c3po.sms.enuns;

import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAPagarDoDia;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAPagarVencimento30Dias;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAPagarVencimento60Dias;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAReceberDoDia;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAReceberEmAtraso;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAReceberVencimento30Dias;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ContasAReceberVencimento60Dias;
import br.telnerio.commons.modulo.c3po.sms.relatorio.FluxoDeCaixa;
import br.telnerio.commons.modulo.c3po.sms.relatorio.ItensBaixoEstoque;
import br.telnerio.commons.modulo.c3po.sms.relatorio.VendasDoDia;
import br.telnerio.commons.modulo.c3po.sms.relatorio.VendasDoDiaPdv;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public enum EnumSMS {

	VENDAS_DO_DIA(1, VendasDoDia::new),
	VENDAS_DO_DIA_PDV(2, VendasDoDiaPdv::new),
	CONTAS_A_RECEBER_DO_DIA(3, ContasAReceberDoDia::new),
	CONTAS_A_RECEBER_EM_ATRASO(4, ContasAReceberEmAtraso::new),
	CONTAS_A_RECEBER_VENCIMENTO_30_DIAS(5, ContasAReceberVencimento30Dias::new),
	CONTAS_A_RECEBER_VENCIMENTO_60_DIAS(6, ContasAReceberVencimento60Dias::new),
	CONTAS_A_PAGAR_DO_DIA(7, ContasAPagarDoDia::new),
	CONTAS_A_PAGAR_VENCIMENTO_30_DIAS(8, ContasAPagarVencimento30Dias::new),
	CONTAS_A_PAGAR_VENCIMENTO_60_DIAS(9, ContasAPagarVencimento60Dias::new),
	FLUXO_DE_CAIXA(10, FluxoDeCaixa::new),
	ITENS_BAIXO_ESTOQUE(11, ItensBaixoEstoque::new);

	private final Integer chave;
	private final Supplier<ISMS> fabrica;

	EnumSMS(Integer chave, Supplier<ISMS> fabrica) {
		this.chave = chave;
		this.fabrica = fabrica;
	}

	public Integer getChave() {
		return chave;
	}

	/**
	 * Builds a new report on each call, so no two callers share an instance.
	 */
	public ISMS getSms() {
		return fabrica.get();
	}

	/**
	 * Returns a new ArrayList with one fresh instance per constant, eleven in all, in declaration
	 * order.
	 */
	public static List<ISMS> getLista() {
		List<ISMS> lista = new ArrayList<>();
		for (EnumSMS item : values()) {
			lista.add(item.getSms());
		}
		return lista;
	}

	/**
	 * Matches on the exact runtime class, so an instance of a subclass does not match its parent's
	 * constant. Every constant it tries builds a throwaway instance just to read its class. Null
	 * or unknown input returns null; for example, a VendasDoDiaPdv instance gives 2.
	 */
	public static Integer getChavePorSms(ISMS sms) {
		for (EnumSMS item : values()) {
			if (sms != null && item.getSms().getClass().equals(sms.getClass())) {
				return item.getChave();
			}
		}
		return null;
	}

	/**
	 * A null or unknown key returns null; for example, 10 gives a new FluxoDeCaixa.
	 */
	public static ISMS getSmsPorChave(Integer chave) {
		for (EnumSMS item : values()) {
			if (item.getChave().equals(chave)) {
				return item.getSms();
			}
		}
		return null;
	}
}

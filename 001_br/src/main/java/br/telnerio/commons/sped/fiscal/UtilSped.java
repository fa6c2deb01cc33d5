/*
 * Chooses a CFOP code for ECF sales, rewrites a nature-of-operation CFOP for SPED output, and
 * finds a CFOP id for an invoice. getUtilSPEDCfopECF reads the branch's configured codes and picks
 * one by a fixed priority, tagging it with one of the four int constants; both getCfopECF
 * overloads delegate to it and keep only the code. getCfop builds a code from a NaturezaOperacao
 * and a prefix from getPrefixoCorretoCfop. All methods are static and share no state.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;

import java.util.List;

import evdemex.helper.InfoCargaBase;
import evdemex.servidor.nfce.NfceMensagemUtil;

public class UtilSped extends AbstractRemota {

	public static final int CFOP_VENDA_ECF = 0;

	public static final int CFOP_VENDA_ECF_ST = 1;

	public static final int CFOP_VENDA_ECF_FABRICACAO = 2;

	public static final int CFOP_VENDA_ECF_FABRICACAO_COM_ST = 3;

	public static String getCfopECF(boolean consumidor, Filial filial) {
		// With no IPPT, goods rather than service and no explicit CFOP, the result is the branch's
		// consumer-ST code when consumidor is true and its plain sale code otherwise.
		return getCfopECF(consumidor, filial, null, false, null);
	}

	public static String getCfopECF(boolean consumidor, Filial filial, IPPT ippt, boolean mercadoriaOuServico, String cfop) {
		UtilSPEDCfopECF utilSPEDCfopECF = getUtilSPEDCfopECF(consumidor, filial, ippt, mercadoriaOuServico, cfop);

		return utilSPEDCfopECF.getCfop();
	}

	public static UtilSPEDCfopECF getUtilSPEDCfopECF(boolean consumidor, Filial filial, IPPT ippt, boolean mercadoriaOuServico, String cfop) {
		String cfopVenda = "";
		// These defaults stay in place when the branch is null or one of its settings fails the
		// check below.
		String cfopVendaST = NfceMensagemUtil.IiIIiiiiiiIiiI("");
		String cfopVendaFabricacaoPropria = InfoCargaBase.IiIIiiiiiiIiiI("");
		String cfopVendaFabricacaoPropriaST = NfceMensagemUtil.IiIIiiiiiiIiiI("");
		String cfopVendaServico = InfoCargaBase.IiIIiiiiiiIiiI("");

		if (null != filial) {
			// A branch setting replaces its default only when it is non-empty and exactly four
			// characters long, so "510" or "51020" leaves the default.
			if (!Util.stringNullOrEmpty(filial.getCfopVenda()) && filial.getCfopVenda().length() == 4) {
				cfopVenda = filial.getCfopVenda();
			}
			if (!Util.stringNullOrEmpty(filial.getCfopVendaST()) && filial.getCfopVendaST().length() == 4) {
				cfopVendaST = filial.getCfopVendaST();
			}
			if (!Util.stringNullOrEmpty(filial.getCfopFabricacaoPropria()) && filial.getCfopFabricacaoPropria().length() == 4) {
				cfopVendaFabricacaoPropria = filial.getCfopFabricacaoPropria();
			}
			if (!Util.stringNullOrEmpty(filial.getCfopFabricacaoPropriaST()) && filial.getCfopFabricacaoPropriaST().length() == 4) {
				cfopVendaFabricacaoPropriaST = filial.getCfopFabricacaoPropriaST();
			}
			if (!Util.stringNullOrEmpty(filial.getCfopVendaServico()) && filial.getCfopVendaServico().length() == 4) {
				cfopVendaServico = filial.getCfopVendaServico();
			}
		}
		UtilSPEDCfopECF utilSPEDCfopECF = new UtilSPEDCfopECF();
		// Priority order: an explicit cfop wins outright, then the service flag, then IPPT
		// manufactured by the taxpayer. Only after those come the plain sale cases. In the last
		// two steps, consumidor picks the ST variant over the non-ST one.
		if (!Util.stringNullOrEmpty(cfop)) {
			utilSPEDCfopECF.setCfop(cfop);
			utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF);

			return utilSPEDCfopECF;
		}
		if (mercadoriaOuServico) { // se for servicos
			utilSPEDCfopECF.setCfop(cfopVendaServico);
			utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF);

			return utilSPEDCfopECF;
		}
		if (ippt != null && ippt.equals(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE)) {
			if (consumidor) {
				utilSPEDCfopECF.setCfop(cfopVendaFabricacaoPropriaST);
				utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF_FABRICACAO_COM_ST);

				return utilSPEDCfopECF;
			} else {
				utilSPEDCfopECF.setCfop(cfopVendaFabricacaoPropria);
				utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF_FABRICACAO);

				return utilSPEDCfopECF;
			}
		} else {
			if (consumidor) {
				utilSPEDCfopECF.setCfop(cfopVendaST);
				utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF_ST);
				return utilSPEDCfopECF;
			} else {
				utilSPEDCfopECF.setCfop(cfopVenda);
				utilSPEDCfopECF.setTipoCfop(CFOP_VENDA_ECF);

				return utilSPEDCfopECF;
			}
		}
	}

	public static Long getIdCfopPorNotaFiscal(NotaFiscal nf) {
		return getIdCfopPorNotaFiscal(nf, NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(nf.getId()));
	}

	public static Long getIdCfopPorNotaFiscal(NotaFiscal nf, List<NotaFiscalItem> nfis) {
		Long idCfop = nf.getIdCfop();
		// Items are consulted only when the invoice has no CFOP id (null or zero). Each iteration
		// overwrites idCfop, so the result is the last item's id in list order, which may itself
		// be null. An empty list returns the invoice's own value.
		if (Util.longNullOuZero(idCfop)) {
			for (NotaFiscalItem nti : nfis) {
				idCfop = nti.getIdCfop();
			}
		}

		return idCfop;
	}

	public static class UtilSPEDCfopECF {

		private String cfop;

		private int tipoCfop;

		public String getCfop() {
			return cfop;
		}

		public void setCfop(String cfop) {
			this.cfop = cfop;
		}

		public int getTipoCfop() {
			return tipoCfop;
		}

		public void setTipoCfop(int tipoCfop) {
			this.tipoCfop = tipoCfop;
		}

	}

	public static String getCfop(NaturezaOperacao naturezaOperacao, String ufDestino, TipoOperacao tipoOperacao, Filial filial) {

		// When naturezaOperacao is non-null, ufDestino, filial and tipoOperacao must also be
		// non-null, because the prefix lookup and the equals calls dereference them.
		String cfopTratado = "";

		if (naturezaOperacao != null) {
			cfopTratado = naturezaOperacao.getCodigo();
			String replacePrefixoCfop = getPrefixoCorretoCfop(ufDestino, filial, tipoOperacao);

			// With special taxation, a non-empty code that does not already start with the prefix
			// gets only its first character replaced: "5102" with a one-character prefix P becomes
			// P + "102". Without it, a non-empty SPED output or input CFOP for the direction is
			// appended to the prefix. If neither applies, the code is kept.
			if (!Util.stringNullOrEmpty(naturezaOperacao.getTributacaoespecial())) {
				if (!cfopTratado.startsWith(replacePrefixoCfop) && !cfopTratado.isEmpty()) {
					cfopTratado = replacePrefixoCfop + cfopTratado.substring(1);
				}
			} else if (tipoOperacao.equals(TipoOperacao.SAIDA) && !Util.stringNullOrEmpty(naturezaOperacao.getCfopSaidaSped())) {
				cfopTratado = replacePrefixoCfop + naturezaOperacao.getCfopSaidaSped();
			} else if (tipoOperacao.equals(TipoOperacao.ENTRADA) && !Util.stringNullOrEmpty(naturezaOperacao.getCfopEntradaSped())) {
				cfopTratado = replacePrefixoCfop + naturezaOperacao.getCfopEntradaSped();
			}

			// At most four characters are kept, so "51020" becomes "5102" while a shorter result
			// is returned unchanged.
			if (cfopTratado.length() >= 4) {
				cfopTratado = cfopTratado.substring(0, 4);
			}
		}
		return cfopTratado;
	}

	private static String getPrefixoCorretoCfop(String ufDestino, Filial filial, TipoOperacao tipoOperacao) {
		String replacePrefixoCfop = "";
		// There are three cases by destination: the branch's own state (case-insensitive), one
		// further fixed state, and any other. In each, SAIDA takes the first arm of the ternary
		// and ENTRADA the second.
		if (ufDestino.equalsIgnoreCase(filial.getEstado())) {
			replacePrefixoCfop = tipoOperacao.equals(TipoOperacao.SAIDA) ? "" : "";
		} else {
			if (ufDestino.equalsIgnoreCase(NfceMensagemUtil.IiIIiiiiiiIiiI(""))) {
				replacePrefixoCfop = tipoOperacao.equals(TipoOperacao.SAIDA) ? InfoCargaBase.IiIIiiiiiiIiiI("") : "";
			} else {
				replacePrefixoCfop = tipoOperacao.equals(TipoOperacao.SAIDA) ? NfceMensagemUtil.IiIIiiiiiiIiiI("") : "";
			}
		}
		return replacePrefixoCfop;
	}

}

/*
 * Business rules for payment conditions, whose term lists (prazos) are strings of day counts
 * joined by separators. The class checks and averages such strings, finds conditions by
 * installment count, typed text or exact terms, and creates or widens a condition from the due
 * dates of NF-e duplicates. Lookups go to CondicaoPagamentoDAO, which getDao narrows from the
 * inherited DAO, and the shared instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.vendas.dao.CondicaoPagamentoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoCondicaoPagamento;

public class CondicaoPagamentoRN extends CondicaoPagamentoCommonRN
{

	public CondicaoPagamentoRN()
	{
		super(new CondicaoPagamentoDAO());
	}

	/**
	 * Accepts a non-blank term list whose tokens are at most four characters and never decrease.
	 * For example, 30, 60, 90 passes while 60 then 30 fails. A trailing separator, an overlong
	 * token or a non-numeric token compared with its neighbour returns false instead of throwing.
	 */
	public boolean isPrazoValido(String prazos) {
		String prazoReal = prazos.trim();
		if (prazoReal.isEmpty()) {
			return false;
		}
		if (prazoReal.endsWith(DadosImportadoXML.IiIIiiiiiiIiiI(""))) {
			return false;
		}
		try {
			String[] vetorPrazos = prazoReal.split(Collector.IiIIiiiiiiIiiI(""));
			for (int i = 0; i < vetorPrazos.length; i++) {
				String strPrazo = vetorPrazos[i];
				if (strPrazo.length() > 4) {
					return false;
				}
				if (i > 0) {
					if (Integer.parseInt(vetorPrazos[i-1]) > Integer.parseInt(strPrazo)) {
						return false;
					}
				}
			}
		}
		catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/** Prazo medio em dias dos prazos da condicao (media dos dias das parcelas, arredondada). */
	public int calcularPrazoMedio(String prazos) {
		if (prazos == null || prazos.trim().isEmpty()) {
			return 0;
		}
		int soma = 0;
		int quantidade = 0;
		// Splitting on runs of non-digits accepts any separator, and the empty token left by a
		// leading non-digit is skipped. Example: 30 and 45 sum to 75 over 2 terms, which is 37.5
		// and rounds to 38.
		for (String prazo : prazos.trim().split("\\D+")) {
			if (!prazo.isEmpty()) {
				soma += Integer.parseInt(prazo);
				quantidade++;
			}
		}
		return quantidade == 0 ? 0 : Math.round((float) soma / quantidade);
	}

	public CondicaoPagamento buscarPorPrazos(String prazos) {
		return getDao().buscarPorPrazos(prazos);
	}

	/**
	 * Returns the first condition from buscarLista that is within escopo (any scope when escopo is
	 * null) and has the requested number of installments. A positive stored parcelas is compared
	 * directly. Otherwise the count is the number of separators in prazos plus one, so three terms
	 * joined by two separators match 3. Returns null when nothing matches.
	 */
	public CondicaoPagamento buscarPorParcelas(int parcelas, EscopoCondicaoPagamento... escopo) {
		for (CondicaoPagamento condicaoPagamento : buscarLista()) {
			if ((escopo == null) || (condicaoPagamento.getEscopo().in(escopo)))
			{
				if (condicaoPagamento.getParcelas() > 0)
				{
					if (condicaoPagamento.getParcelas() == parcelas)
					{
						return condicaoPagamento;
					}
				}
				else
				{
					int nrParcelas = StringUtils.countMatches(condicaoPagamento.getPrazos(), DadosImportadoXML.IiIIiiiiiiIiiI(""));
					if (parcelas == (nrParcelas + 1))
					{
						return condicaoPagamento;
					}
				}
			}
		}
		return null;
	}

	public static CondicaoPagamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CondicaoPagamentoRN.class);
	}

	/** A condition is cash when it has no term beyond day 0; no condition counts as cash. */
	public boolean isCondicaoPagamentoAVista(Long idCondicaoPagamento) {
		CondicaoPagamento condicao = Util.longNullOuZero(idCondicaoPagamento) ? null : buscarPorId(idCondicaoPagamento);
		if (condicao == null) {
			return true;
		}
		String prazos = condicao.getPrazos() == null ? "" : condicao.getPrazos().trim();
		// Only all-zero text such as 0 or 00 counts as cash; two zero terms joined by a separator
		// fail the regex.
		return prazos.isEmpty() || prazos.matches("0+");
	}

	/** A condition whose terms average zero days (all installments due on the day). */
	public boolean isCondicaoPagamentoPrazoZero(Long idCondicaoPagamento) {
		CondicaoPagamento condicao = Util.longNullOuZero(idCondicaoPagamento) ? null : buscarPorId(idCondicaoPagamento);
		// Uses the rounded average, so terms 0, 0 and 1 (average 0.33, rounded to 0) return true
		// here but false from isCondicaoPagamentoAVista. A missing id or condition gives false
		// here but true there.
		return condicao != null && calcularPrazoMedio(condicao.getPrazos()) == 0;
	}

	public UnicoComboboxControler getSelectComboAPrazo(Sessao sessao, EscopoCondicaoPagamento escopo) {
		return new UnicoComboboxControler(getDao().getSelectComboAPrazo(sessao, escopo));
	}

	public UnicoComboboxControler getSelectComboAPrazo(Sessao sessao) {
		return getSelectComboAPrazo(sessao, null);
	}

	public Long buscarCondicaoAVista() {
		CondicaoPagamento condicaoPagamento = getDao().buscarCondicaoAVista();
		if (condicaoPagamento != null) {
			return condicaoPagamento.getId();
		}
		return null;
	}

    public List<CondicaoPagamento> buscaListaCondicaoDigitada(String condicaoDigitada) {
        return getDao().buscarCondicaoDigitada(condicaoDigitada);
    }

		/**
		 * Turns typed text into one condition, or null when the DAO finds nothing or more than one
		 * match. A single DAO result is taken as is. With several results, text without the
		 * Collector separator must equal some prazos exactly. Text with it is split into terms and
		 * rebuilt prefix by prefix; each prefix equal to a condition's prazos counts a hit and
		 * keeps that condition, so two matching prefixes yield null.
		 */
		public CondicaoPagamento buscarCondicaoDigitada(String condicao) {
		int qtdAchados = 0;
		CondicaoPagamento cond = new CondicaoPagamento();
        List<CondicaoPagamento> listCondicoes = getDao().buscarCondicaoDigitada(condicao);
        if (listCondicoes.size() > 1) {
			if (condicao.contains(Collector.IiIIiiiiiiIiiI(""))) {
				List<String> lista = Util.stringSplit2List(condicao, DadosImportadoXML.IiIIiiiiiiIiiI(""));
				String condicaoCriada = "";
				for (String valor : lista) {
					if (condicaoCriada.isEmpty()) {
						condicaoCriada = condicaoCriada.concat(valor);
					} else {
						condicaoCriada = condicaoCriada.concat(Collector.IiIIiiiiiiIiiI("")).concat(valor);
					}
					String condicaoBuscada = condicaoCriada;
					boolean achounaLista = listCondicoes.stream()
							.anyMatch(condicaoPagamento -> condicaoPagamento.getPrazos().equals(condicaoBuscada));
					if (achounaLista) {
						qtdAchados++;
						cond = listCondicoes.stream()
								.filter(condicaoPagamento -> condicaoPagamento.getPrazos().equals(condicaoBuscada))
								.findFirst()
								.orElse(null);
					}
				}
			} else {
				qtdAchados = qtdAchados + 1;
				cond = listCondicoes.stream()
						.filter(condicaoPagamento -> condicaoPagamento.getPrazos().equals(condicao))
						.findFirst()
						.orElse(null);
			}

        }else if (listCondicoes.size() == 1) {
			qtdAchados = qtdAchados + 1;
			cond = listCondicoes.get(0);
		}
		return qtdAchados == 1 ? cond : null;
	}

    public Long buscaIdCondicaoPagtoXmlNfe(Sessao sessao, LocalDate dtEmissao, List<DuplicataNFE> duplicatas) throws UnicoMensagemUsuarioException {
        StringBuilder prazosPagto = new StringBuilder();

        for(DuplicataNFE vencimento : duplicatas) {
            if(vencimento.getVencimento() != null) {
                // Each due date becomes its day count from dtEmissao, in list order and unsorted;
                // null due dates are skipped and earlier dates give negative counts. Due dates 30
                // and 60 days after emission build the terms 30 then 60.
                Integer qtdDias = (int)ChronoUnit.DAYS.between(dtEmissao, vencimento.getVencimento());
                int count = prazosPagto.length();
                if(count != 0) {
                    prazosPagto.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));
                }

                prazosPagto.append(qtdDias);
            }
        }

        Long idCondicaoPagto = null;
        // With no usable due date the builder stays empty and null is returned without a lookup.
        if(prazosPagto.length() > 0) {
            CondicaoPagamento condPagto = this.buscarPorPrazos(prazosPagto.toString());
            if(condPagto == null) {
                // No condition has these exact terms, so a new COMPRA condition with factor one is
                // built, with its code from the pooled instance's getCodigoUnico. The result of
                // incluir is returned directly.
                condPagto = new CondicaoPagamento();
                condPagto.setCodigo(getInstance().getCodigoUnico(sessao));
                condPagto.setDescricao(prazosPagto.toString() + Collector.IiIIiiiiiiIiiI(""));
                condPagto.setPrazos(prazosPagto.toString());
                condPagto.setFator(BigDecimal.ONE);
                condPagto.setEscopo(EscopoCondicaoPagamento.COMPRA);
                return this.incluir(condPagto, sessao);
            }

            idCondicaoPagto = condPagto.getId();
            // An existing condition whose scope is null or not isEntrada is widened to
            // COMPRA_VENDA and saved; its id is returned either way.
            if (condPagto.getEscopo() == null || !condPagto.getEscopo().isEntrada()) {
                condPagto.setEscopo(EscopoCondicaoPagamento.COMPRA_VENDA);
                this.alterar(condPagto, sessao);
            }
        }
        return idCondicaoPagto;
    }

    public BigDecimal calcularPrecoPorCondicaoPagamento(Long idCondicaoPagam, BigDecimal preco) {
        CondicaoPagamento condicaoPagamento = buscarPorId(idCondicaoPagam);
        // A factor above one multiplies the price, and a factor below one subtracts that share as
        // a discount, both rounded HALF_EVEN to the price's scale. With preco 100.00, factor 1.05
        // gives 105.00 and factor 0.10 gives 90.00. A missing condition, a factor of exactly one,
        // or a factor of zero or less leaves preco unchanged.
        if (condicaoPagamento != null && condicaoPagamento.getFator().compareTo(BigDecimal.ZERO) > 0) {
            if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) > 0) {
                return condicaoPagamento.getFator().multiply(preco).setScale(preco.scale(), BigDecimal.ROUND_HALF_EVEN);
            } else if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) < 0) {
                return preco.subtract(condicaoPagamento.getFator().multiply(preco).setScale(preco.scale(), BigDecimal.ROUND_HALF_EVEN));
            }
        }
        return preco;
    }

	@Override
	public CondicaoPagamentoDAO getDao() {
		return (CondicaoPagamentoDAO) super.getDao();
	}

	public boolean isEnviaEcommerce() {
		// True when an e-commerce configuration of type MERCOS exists, whatever the condition.
		return ConfiguracaoEcommerceCommonRN.getInstance()
				.existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.MERCOS);
	}

	public List<CondicaoPagamento> buscaListaCondicaoPagamentoEnviarEcommerce() {
		return buscaListaCondicaoPagamentoEnviarEcommerce(null);
	}

	public List<CondicaoPagamento> buscaListaCondicaoPagamentoEnviarEcommerce(Long ultimaVersao) {
		return getDao().buscaListaCondicaoPagamentoEnviarEcommerce(ultimaVersao);
	}

	public USelect getSelectCombo(Sessao sessao, EscopoCondicaoPagamento escopoCondicaoPagamento) {
		return getDao().getSelectCombo(sessao, escopoCondicaoPagamento);
	}

	public UnicoComboboxControler getSelectCombo(Sessao sessao, EscopoCondicaoPagamento escopoCondicaoPagamento, Long idTipoDocumento) {
		return new UnicoComboboxControler(getDao().getSelectCombo(sessao, escopoCondicaoPagamento, idTipoDocumento, null, null));
	}

	public UnicoComboboxControler getSelectCombo(Sessao sessao, EscopoCondicaoPagamento escopoCondicaoPagamento, Long idTipoDocumento, TipoCondicaoPagamento tipoCondicaoPagamento, BigDecimal valorCondicao) {
		return new UnicoComboboxControler(getDao().getSelectCombo(sessao, escopoCondicaoPagamento, idTipoDocumento, tipoCondicaoPagamento, valorCondicao));
	}
}

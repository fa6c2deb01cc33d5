package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalItemDAO;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {
	public NotaFiscalItemRN() {
		super(new NotaFiscalItemDAO());
	}

	public static NotaFiscalItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> campos = new ArrayList<ColunaSQL>();
		campos.add(new ColunaSQL("", "", 0, false));
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 0, false));
		ColunaSQL colunaSQL = new ColunaSQL("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 20, true);
		colunaSQL.setChavesEstrangeiras(new String[] {AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")});
		colunaSQL.setNome("");
		campos.add(colunaSQL);
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 250, true));
		colunaSQL = new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 20, true);
		colunaSQL.setChavesEstrangeiras(new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")});
		colunaSQL.setNome("");
		campos.add(colunaSQL);
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 20, true));
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 80, true));
		campos.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 25, true));
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "", 25, true));
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 80, true));

		GridControler grid = new GridControler(sessao, this, campos, true);
		grid.addCondicao(new Condicao("", Operador.IGUAL, 0));
		return grid;
	}

	public List<Long> buscaProdutosCompradosPorPeriodo(List<Long> idsProdutos, LocalDate dataInicial, LocalDate dataFinal, List<Long> idsFiliais) {
		return getDao().buscaProdutosCompradosPorPeriodo(idsProdutos, dataInicial, dataFinal, idsFiliais);
	}

	public void recalculaItemZeradoNotaFiscalEntrada(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (Long idItem : getDao().buscaListaItemZeradoNotaFiscalEntrada(sessao.getIdFilial())) {
			NotaFiscalItem item = buscarPorId(idItem);
			if (item == null || item.getTotal().compareTo(BigDecimal.ZERO) != 0) {
				continue;
			}

			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(item.getIdnotafiscal());
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
			Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
			LocalDate dataEmissao = notaFiscal.getEmissao();
			String estado = notaFiscal.getEstado();
			TipoEmissaoNotaFiscal tipoEmissao = notaFiscal.getTipoEmissao();
			TipoNotaFiscal tipoNotaFiscal = notaFiscal.getTipoDocumento();
			ParametrosNotaFiscalInterface parametrosNotaFiscal = NotaFiscalRN.getInstance().getParametrosNotaFiscal(notaFiscal);
			CalculoImposto calculoImposto = new CalculoImposto();
			calculoImposto.calcularImpostos(item, entidade, TipoCalculoImposto.TOTAL_ITEM, tipoNotaFiscal, dataEmissao, estado, tipoEmissao, parametrosNotaFiscal, filial, 0);
			this.alterar(item, sessao);
		}
	}

	public USelect buscarProdutosVendidos(LocalDate dataInicial, LocalDate dataFinal, List<String> codigosEmpresa, Long idFilial, Long idRegiao, Filial filial, Long idGrupoEntidade,
			boolean ignoralCliente, boolean ignoraDevolucao, Long idEntidade, Long idTipoDocumento, Long idNotaFiscal) {
		return getDao().buscarProdutosVendidos(dataInicial, dataFinal, codigosEmpresa, idFilial, idRegiao, filial, idGrupoEntidade, ignoralCliente, ignoraDevolucao, idEntidade, idTipoDocumento, idNotaFiscal);
	}

	public void populaNotaFiscalItem(Produto produto, NotaFiscalItem item, boolean tributacaoEspecial, Filial filial, ParametrosNotaFiscalInterface parametros, TipoNotaFiscal tipoNotaFiscal) {
        if (produto != null) {
            item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
            item.setUnidade(produto.getUnidadeMedida());
            item.setIdProduto(produto.getId());
            item.setTipo(produto.getTipo().getId());
            item.setProduto(produto.getCodigo());
            item.setDescricao(produto.getNome());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)) {
                item.setTributacaoEspecial(tributacaoEspecial ? produto.getTributacaoEspecial() : null);
            }

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 37) && Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
                item.setInformacaoAdicional(produto.getInformacaoAdicionalFormatado());
            }

            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(filial) && Util.bigDecimalNullOrZero(item.getPercentualOutrosValoresCusto())) {
                    item.setPercentualOutrosValoresCusto(produto.getPercentualOutrosValoresCusto());
                }

                if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(filial) && Util.bigDecimalNullOrZero(item.getOutrosImpostosCusto())) {
                    item.setOutrosImpostosCusto(produto.getOutrosImpostosCusto());
                }
            }

            Long idNcm = produto.getIdNcm();
            if (idNcm == null) {
                HierarquiaGrupoProduto grupo = CacheSistema.getInstance().getGrupoProduto(produto.getIdHierarquia());
                if (grupo != null) {
                    idNcm = grupo.getIdNcm();
                }
            }

            item.setIdNcm(idNcm);
            if (produto.getOrigem() != null) {
                item.setOrigem(produto.getOrigem().getId());
            }

            if (!Util.longNullOuZero(item.getIdProdutoKit())) {
                item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
            } else {
                item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
            }

            Ncm _ncm = CacheSistema.getInstance().getNcm(produto.getIdLeiComplementar());
            if(_ncm != null) {
                item.setCodigoListaLC11603(_ncm.getCodigo());
            }
            if (produto.getProdutoEspecifico() != null) {
                item.setProdutoEspecifico(produto.getProdutoEspecifico().getId());
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_ESPECIFICO_VEICULO) && TipoProdutoEspecifico.VEICULO.getId().equals(item.getProdutoEspecifico())) {
                item.setTipoOperacao(produto.getTipoOperacao() != null ? produto.getTipoOperacao().getId() : null);
                item.setChassi(produto.getChassi());
                item.setNumeroMotor(produto.getNumeroMotor());
                item.setSerial(produto.getSerial());
                item.setCmkg(produto.getCmkg());
                item.setPotenciaMotor(produto.getPotenciaMotor());
                item.setPesoLiquidoVeiculo(produto.getPesoLiquidoVeiculo());
                item.setPesoBrutoVeiculo(produto.getPesoBrutoVeiculo());
                item.setTipoCombustivel(produto.getTipoCombustivel() != null ? produto.getTipoCombustivel().getId() : null);
                item.setDistanciaEixos(produto.getDistanciaEixos());
                item.setRenavam(produto.getRenavam());
                item.setCodigoMarcaModelo(produto.getCodigoMarcaModelo());
                item.setAnoModeloFabricacao(produto.getAnoModeloFabricacao());
                item.setAnoFabricacao(produto.getAnoFabricacao());
                item.setTipoVeiculo(produto.getTipoVeiculo() != null ? produto.getTipoVeiculo().getId() : null);
                item.setEspecieVeiculo(produto.getEspecieVeiculo() != null ? produto.getEspecieVeiculo().getId() : null);
                item.setTipoPintura(produto.getTipoPintura());
                item.setCor(produto.getCor());
                item.setDescricaoCor(produto.getDescricaoCor());
                item.setCondicaoVeiculo(produto.getCondicaoVeiculo() != null ? produto.getCondicaoVeiculo().getId() : null);
                item.setCnpjConcessionaria(produto.getCnpjConcessionaria());
                item.setIdEstadoConcessionaria(produto.getIdEstadoConcessionaria());
                item.setVeiculoNovo(produto.isVeiculoNovo());
                item.setVim(produto.getVim() != null ? produto.getVim().getId() : null);
                item.setCorDenatran(produto.getCorDenatran() != null ? produto.getCorDenatran().getId() : null);
                item.setTipoRestricao(produto.getTipoRestricao() != null ? produto.getTipoRestricao().getId() : null);
                item.setLotacao(produto.getLotacao());
                item.setCilindrada(produto.getCilindrada());
                item.setPlacaVeiculo(produto.getPlacaVeiculo());
                item.setMarcaVeiculo(produto.getMarcaVeiculo());
            }

			if(UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros, null, produto)) {
				Embalagem emb = EmbalagemRN.getInstance().buscarUnidadeMedidaTributavel(produto.getId(), new TipoEmbalagem[] {TipoEmbalagem.COMPRAVENDA, TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)?TipoEmbalagem.VENDA:TipoEmbalagem.COMPRA});

				if(emb != null) {
					item.setIdUnidadeMedidaTributavel(emb.getIdUnidadeMedida());
					item.setIdEmbalagemTributavel(emb.getId());
				}
			}
        }

    }

	public List<Map<String, Object>> buscaPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscaPorIdNotaFiscal(idNotaFiscal);
	}

	public String gerarInformacaoAdicional(NotaFiscalItem notaFiscalItem, Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, Filial filial, boolean obrigatoria) throws UnicoMensagemUsuarioException {
		return gerarInformacaoAdicional(notaFiscalItem, produto, entidade, tipoNotaFiscal, filial, NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscalItem.getIdCfop()), obrigatoria);
	}

}

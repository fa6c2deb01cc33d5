package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CategoriaClienteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import com.lowagie.text.Font;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

    private List<Filial> filiais = null;
    private Long idLocalEstoqueFiltro;
    private boolean isFiltrarEstoque = false;
    private boolean converterUnidadeMedidaProduto = false;
    private Map<String, RegistroProdutoAuxRelatorio> totaisUnidadeMedida = null;

    // Report entry point: sets up the filters, prints the report parameters and titles,
    // builds the sale and return queries and dispatches to the printing method for the chosen grouping.
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaParam, LocalDate dtInicial, LocalDate dtFinal,
            List<Filial> pFiliais, Long idGrupoPrd, Long idCidade, Long idEstado, Entidade filtroClientes,
            Entidade filtroGerentes, Entidade filtroSupervisores, Long idFamiliaprd, boolean considerarDevolucao,
            Produto filtroProduto, Promocao filtroPromocao, Long idPP, Long idRegiao, int filtroBonificacao,
            Usuario filtroUsuario, boolean somenteAtivos, Long idMarca, Long idEntidadeConsideradas,
            Entidade filtroVendedor, List<ModeloNotaFiscal> modelosNotaFiscal, String cfops, Long idCategoriaCliente,
            Long idLocalEstoque, AgrupadorVendasProdutoPeriodoRelatorio agrupador, String pDescricao,
            Long idListaProduto, Long idListaEntidade, boolean preencherVendaAgruparGrupoSubgrupoContagem,
            boolean converterUnidadeMedidaProduto)
            throws UnicoMensagemUsuarioException {
        int iAgrupar = considerarDevolucao ? 1 : 0;
        SaidaRelatorio saida = saidaParam;
        this.idLocalEstoqueFiltro = idLocalEstoque;
        this.isFiltrarEstoque = !Util.longNullOuZero(idLocalEstoque) || AgrupadorVendasProdutoPeriodoRelatorio.LOCAL_ESTOQUE.equals(agrupador);
        this.converterUnidadeMedidaProduto = converterUnidadeMedidaProduto && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM);
        this.filiais = pFiliais;
        this.totaisUnidadeMedida = new HashMap<>();

        if ((filtroPromocao != null) && (filtroPromocao.getId() > 0)) {
            iAgrupar = 1;
        }

        List<Long> listaHierarquiasGrupoProduto = null;

        if (idGrupoPrd != null) {
            listaHierarquiasGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoPrd);
        }

        Long listaHierarquiasFamiliaProduto[] = null;

        if (idFamiliaprd != null) {
            FamiliaProdutoRN familiaProdutoRN = FamiliaProdutoRN.getInstance();
            listaHierarquiasFamiliaProduto = familiaProdutoRN.buscaHierarquiasFilhas(idFamiliaprd);
        }

        if (dtInicial == null) {
            dtInicial = DataHoraFactory.of(1753, 1, 1);
        }

        if (dtFinal == null) {
            dtFinal = DataHoraFactory.of(9999, 12, 31);
        }

        String[] vetorCfops = null;

        if (!Util.stringNullOrEmpty(cfops)) {
            vetorCfops = getCfops(cfops);
        }

        int tamNom = 45;

        if (!saida.isImprimirPaisagem()) {
            tamNom = 30;
        }

        UViewer vnd;

        if (!AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            vnd = new UViewer(saida, DAVPDVFacade.IiIIiiiiiiIiiI(""), new int[]{
                10, 14, tamNom, 6, 4, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9
            });
        } else {
            vnd = new UViewer(saida, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new int[]{
                10, 14, tamNom, 6, 4, 9, 9, 9, 9, 9, 9, 9, 9, 9
            });
        }

        vnd.setFonte(new Font(Font.HELVETICA, 6, 0));
        vnd.inicioRelatorio();
        this.imprimirParametroFilias(vnd, pFiliais);
        vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), getDataPeriodo(dtInicial, dtFinal));
        this.imprimirParametroGrupoProduto(vnd, idGrupoPrd);

        if (idFamiliaprd != null) {
            FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(idFamiliaprd);
            if (familia != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), familia.getNome());
            }
        }

        if (!Util.longNullOuZero(idRegiao)) {
            RegiaoEntidade regiao = RegiaoEntidadeRN.getInstance().buscarPorId(idRegiao);
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), regiao.getNome());
        }

        if (!Util.longNullOuZero(idCidade)) {
            Cidade cd = CidadeRN.getInstance().buscarPorId(idCidade);
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), cd.getNome());
        }

        if (!Util.longNullOuZero(idEstado)) {
            Estado estado = EstadoRN.getInstance().buscarPorId(idEstado);
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), estado.getNome());
        }

        if (filtroClientes != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroClientes.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroClientes.getNome()).toString());
        }

        if (vetorCfops != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), cfops);
        }

        if (filtroUsuario != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), filtroUsuario.getCodigo());
        }

        if (filtroGerentes != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroGerentes.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroGerentes.getNome()).toString());
        }

        if (filtroSupervisores != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroSupervisores.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroSupervisores.getNome()).toString());
        }

        if (filtroProduto != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroProduto.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroProduto.getNome()).toString());
        }

        if (pDescricao != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), pDescricao);
        }

        if (filtroPromocao != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroPromocao.getCodigo()).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                    append(filtroPromocao.getNome()).toString());
        }

        if (!Util.listNullOrEmpty(modelosNotaFiscal)) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""),
                    modelosNotaFiscal.stream().map(ModeloNotaFiscal::toString).collect(Collectors.joining(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))));
        }

        if (idPP != null) {
            String pautaPreco = "";

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                pautaPreco = PautaPrecoRN.getInstance().getDescricaoPauta(idPP);
            } else {
                if (idPP > -1) {
                    pautaPreco = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, idPP);
                } else {
                    pautaPreco = DAVPDVFacade.IiIIiiiiiiIiiI("");
                }
            }

            if (!Util.stringNullOrEmpty(pautaPreco)) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), pautaPreco);
            }
        }

        if (!Util.longNullOuZero(idMarca)) {
            Marca marca = MarcaRN.getInstance().buscarPorId(idMarca);
            if (marca != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), marca.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idEntidadeConsideradas)) {
            Entidade entidadeConsideradas = EntidadeRN.getInstance().buscarPorId(idEntidadeConsideradas);
            if (entidadeConsideradas != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), entidadeConsideradas.getNome());
            }
        }

        if (filtroVendedor != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), filtroVendedor.getNome());
        }

        if (!Util.longNullOuZero(idCategoriaCliente)) {
            CategoriaCliente categoria = CategoriaClienteRN.getInstance().buscarPorId(idCategoriaCliente);

            if (categoria != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), categoria.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idLocalEstoque)) {
            LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque);

            if (localEstoque != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idListaProduto)) {
            ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(idListaProduto);
            if (listaProduto != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idListaEntidade)) {
            ListaEntidade listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(idListaEntidade);
            if (listaEntidade != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
            }
        }

        if (this.converterUnidadeMedidaProduto) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        }

        vnd.inicioTitulo();
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);

        if (!AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        }

        vnd.fimTitulo();

        Sql sql = new Sql(montaSqlVenda(agrupador,
                dtInicial,
                dtFinal,
                somenteAtivos,
                listaHierarquiasGrupoProduto,
                listaHierarquiasFamiliaProduto,
                filtroClientes,
                filtroGerentes,
                filtroSupervisores,
                filtroVendedor,
                filtroUsuario,
                idCidade,
                idRegiao,
                idEstado,
                filtroProduto,
                pDescricao,
                filtroBonificacao,
                iAgrupar != 0,
                filtroPromocao,
                idPP,
                idMarca,
                idEntidadeConsideradas,
                idListaProduto,
                idListaEntidade,
                modelosNotaFiscal,
                idCategoriaCliente,
                idLocalEstoque,
                vetorCfops,
                preencherVendaAgruparGrupoSubgrupoContagem));

        Sql sqlDevolucao = new Sql(montaSqlDevolucao(agrupador, dtInicial,
                dtFinal, somenteAtivos, listaHierarquiasGrupoProduto, listaHierarquiasFamiliaProduto, filtroClientes,
                filtroGerentes, filtroSupervisores, filtroVendedor, filtroUsuario, idCidade,
                idRegiao, idEstado, filtroProduto, pDescricao, filtroBonificacao,
                idMarca, idEntidadeConsideradas, idListaProduto, idListaEntidade, idCategoriaCliente, idLocalEstoque));

        if (AgrupadorVendasProdutoPeriodoRelatorio.SEM_AGRUPAMENTO.equals(agrupador)) {
            imprimirRelatorioSemAgrupamento(sql, sqlDevolucao, vnd, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            imprimirRelatorioAgrupadoPorPromocao(vnd, sql);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO.equals(agrupador)) {
            imprimirRelatorioPorCondicaoPagamento(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (agrupador.in(new AbstractEnum[]{
                AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE,
                AgrupadorVendasProdutoPeriodoRelatorio.CIDADE})) {
            imprimirRelatorioPorCidadeCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE.equals(agrupador)) {
            imprimirRelatorioPorEstadoCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REGIAO.equals(agrupador)) {
            imprimirRelatorioPorRegiaoCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            imprimirRelatorioComGrupos(sql, sqlDevolucao, vnd, iAgrupar != 0);
        } else {
            if ((Util.stringNullOrEmpty(agrupador.getCodigoAgrupador())) || (Util.stringNullOrEmpty(agrupador.getNomeAgrupador()))) {
                throw new UnicoMensagemUsuarioException(DAVPDVFacade.IiIIiiiiiiIiiI(""),
                        GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
            }

            imprimirRelatorioAgrupado(vnd, agruparDados(sql, sqlDevolucao, agrupador, iAgrupar != 0), agrupador);
        }

        vnd.fimRelatorio();
        sqlDevolucao.close();
        sql.close();

        return vnd.getRemessa();
    }
}

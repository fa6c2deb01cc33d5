package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.AtributosCHVE;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.FuncaoObjeto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.domain.dicionario.b2c.AtributoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.CarrinhoComprasItemTB;
import br.telnerio.commons.domain.dicionario.b2c.CarrinhoComprasTB;
import br.telnerio.commons.domain.dicionario.b2c.ConfiguracaoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.ContadorShopTB;
import br.telnerio.commons.domain.dicionario.b2c.CupomShopTB;
import br.telnerio.commons.domain.dicionario.b2c.EmbalagemEntregaTB;
import br.telnerio.commons.domain.dicionario.b2c.FaleConoscoTB;
import br.telnerio.commons.domain.dicionario.b2c.FormaEntregaRegiaoTB;
import br.telnerio.commons.domain.dicionario.b2c.GrupoProdutoResumidoTB;
import br.telnerio.commons.domain.dicionario.b2c.GrupoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.IdentificadorPendenteTransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.ListaDesejoTB;
import br.telnerio.commons.domain.dicionario.b2c.LocalRetiradaShopTB;
import br.telnerio.commons.domain.dicionario.b2c.NewsLetterTB;
import br.telnerio.commons.domain.dicionario.b2c.PaginaTB;
import br.telnerio.commons.domain.dicionario.b2c.PedidoEntregaTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoAtributoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoOpiniaoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoRelacionadoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoResumidoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoTagTB;
import br.telnerio.commons.domain.dicionario.b2c.RoteadorTransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.ScriptShopTB;
import br.telnerio.commons.domain.dicionario.b2c.SeloTB;
import br.telnerio.commons.domain.dicionario.b2c.TagTB;
import br.telnerio.commons.domain.dicionario.b2c.TransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.WebHookNotificacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ComboServicoTB;
import br.telnerio.commons.domain.dicionario.cadastros.NovidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.OportunidadeVendaCienciaTB;
import br.telnerio.commons.domain.dicionario.cadastros.OportunidadeVendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.RecursoExternoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.CardapioTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ComplementoVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.FilaPedidoGoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.GoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.GrupoComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemCustomizacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemGrupoComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemGrupoComplementoVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.PdvConfLocalGoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.PedidoGoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.TemaTB;
import br.telnerio.commons.domain.dicionario.expedicao.ClassificacaoRotaTB;
import br.telnerio.commons.domain.dicionario.expedicao.RotaTB;
import br.telnerio.commons.domain.dicionario.ia.AssistenteCaixaPdvVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteCompraVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteContaCorrenteLancamentoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteDAVVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteDevolucaoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteEntidadeVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteFilialVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteFinanceiroVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteGrupoProdutoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMargemVendaVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMeioPagamentoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMovimentoEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteOrdemServicoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteProdutoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteSaldoEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteSaldoLocalEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteTB;
import br.telnerio.commons.domain.dicionario.ia.AssistenteUsuarioVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteVendaVW;
import br.telnerio.commons.domain.dicionario.ia.MensagemFavoritaAssistenteTB;
import br.telnerio.commons.domain.dicionario.telnerio.AjusteLicencaItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.AjusteLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.ArtigoWikiTB;
import br.telnerio.commons.domain.dicionario.telnerio.AvaliacaoCriterioTB;
import br.telnerio.commons.domain.dicionario.telnerio.AvaliacaoRevendaTB;
import br.telnerio.commons.domain.dicionario.telnerio.ClassificacaoClienteTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaAgendamentoTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaClienteFinalTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaMovimentoTB;
import br.telnerio.commons.domain.dicionario.telnerio.CriterioAvaliacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.EcfAutorizadaHistoricoTB;
import br.telnerio.commons.domain.dicionario.telnerio.EcfAutorizadaTB;
import br.telnerio.commons.domain.dicionario.telnerio.InformativoTB;
import br.telnerio.commons.domain.dicionario.telnerio.InformativoUsuarioSiteTB;
import br.telnerio.commons.domain.dicionario.telnerio.LiberacaoManualCnpjMeiTB;
import br.telnerio.commons.domain.dicionario.telnerio.LicencaClienteFinalTB;
import br.telnerio.commons.domain.dicionario.telnerio.LogConsultaCNPJTB;
import br.telnerio.commons.domain.dicionario.telnerio.LogLoginTB;
import br.telnerio.commons.domain.dicionario.telnerio.MaterialTB;
import br.telnerio.commons.domain.dicionario.telnerio.MovimentoLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.PacoteLicencaItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PacoteLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoDesinstalacaoItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoDesinstalacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoInstalacaoItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoInstalacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.SaldoLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.SolicitacaoUsuarioTemporarioTB;
import br.telnerio.commons.domain.dicionario.telnerio.SubRevendaTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioReseteSenhaTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteConfirmadoTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteRoleTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteTB;
import br.telnerio.commons.domain.dicionario.telnerio.VersaoPafEstadoTB;
import java.util.ArrayList;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoAudioPadraoTB;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoConfiguracaoTB;
import java.util.Iterator;

public class DicionarioDados {

    private static DicionarioDados instance;
    private Map<String, Tabela> tabelas = new LinkedHashMap<>();
    private final Map<String, Visao> visoes = new LinkedHashMap<>();
    private final Map<String, FuncaoObjeto> funcoesObjeto = new LinkedHashMap<>();
    private final Map<TipoTabela, List<Tabela>> tabelasPorTipo = new LinkedHashMap<>();

    private DicionarioDados() {
        addTabelasConfigurador();
        addTabelasCadastros();
        addTabelasCompras();
        addTabelasConhecimento();
        addTabelasContabil();
        addTabelasCrm();
        addTabelasDesagregacao();
        addTabelasEDI();
        addTabelasEstoque();
        addTabelasPaf();
        addTabelasFaturamento();
        addTabelasFinanceiro();
        addTabelasFiscal();
        addTabelasItlsys();
        addTabelasManifesto();
        addTabelasOrdemServico();
        addOutrasTabelas();
        addTabelasProducao();
        addTabelasSped();
        addTabelasEvlaRix();
        addTabelasVendas();

        addTabelasR2D2Rest();
        addTabelasAtivoImobilizado();

        addTabelasExpedicao();

        addTabelasTelnerio();

        addTabelasUniplusShop();

        addTabelasUniplusGo();
        addTabelaAssistent();

        addTabelasNarracao();

        validarChavesEstrangeiras();
    }

    /**
     * Valida as chaves estrangeiras.
     */
    private void validarChavesEstrangeiras() {
        Map<String, Tabela> nomesChaves = new HashMap<>(getTabelas().size() * 5);
        for (Tabela tabela : getTabelas().values()) {
            if (tabela.isChavesEstrangeiraNula()) {
                continue;
            }
            for (ChaveEstrangeira chaveEstrangeira : tabela.getChavesEstrangeira().values()) {
                Tabela tabelaReferencia = getTabelas().get(chaveEstrangeira.getTabelaReferencia());
                if (tabelaReferencia == null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                            + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getTabelaReferencia() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                }
                for (String coluna : chaveEstrangeira.getColunasReferencia()) {
                    if (!tabelaReferencia.contemColuna(coluna)) {
                        throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                                + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + coluna + SponsorshipValue.IiIIiiiiiiIiiI("")
                                + chaveEstrangeira.getTabelaReferencia());
                    }
                }
                Tabela tabelaEncontrada = nomesChaves.get(chaveEstrangeira.getNome());
                if (tabelaEncontrada != null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + tabela
                            + SponsorshipValue.IiIIiiiiiiIiiI("") + tabelaEncontrada.getNome());
                }
                // Chave de uma única coluna apontando para a coluna verificada é tida como invertida
                if (Arrays.stream(chaveEstrangeira.getColunas()).count() == 1 && Arrays.stream(chaveEstrangeira.getColunas()).anyMatch(coluna -> coluna.equalsIgnoreCase(""))
                && !AtributosCHVE.isNaoValidarChaveInvertida(chaveEstrangeira)) {
                throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
            }
                nomesChaves.put(chaveEstrangeira.getNome(), tabela);
            }
        }
    }

    private void addTabelasTelnerio() {
        addTabela(new EcfAutorizadaTB());
        addTabela(new EcfAutorizadaHistoricoTB());
        addTabela(new VersaoPafEstadoTB());
        addTabela(new InformativoTB());
        addTabela(new InformativoUsuarioSiteTB());
        addTabela(new ContratoVendaClienteFinalTB());
        addTabela(new UsuarioSiteTB());
        addTabela(new UsuarioSiteRoleTB());
        addTabela(new UsuarioSiteConfirmadoTB());
        addTabela(new ContratoVendaMovimentoTB());
        addTabela(new ClassificacaoClienteTB());
        addTabela(new PacoteLicencaTB());
        addTabela(new PacoteLicencaItemTB());
        addTabela(new SaldoLicencaTB());
        addTabela(new AjusteLicencaTB());
        addTabela(new AjusteLicencaItemTB());
        addTabela(new MovimentoLicencaTB());
        addTabela(new PedidoInstalacaoTB());
        addTabela(new PedidoInstalacaoItemTB());
        addTabela(new PedidoDesinstalacaoTB());
        addTabela(new PedidoDesinstalacaoItemTB());
        addTabela(new SolicitacaoUsuarioTemporarioTB());
        addTabela(new UsuarioReseteSenhaTB());
        addTabela(new SubRevendaTB());
        addTabela(new LogLoginTB());
        addTabela(new LicencaClienteFinalTB());
        addTabela(new ContratoVendaAgendamentoTB());
        addTabela(new MaterialTB());
        addTabela(new CriterioAvaliacaoTB());
        addTabela(new AvaliacaoCriterioTB());
        addTabela(new AvaliacaoRevendaTB());
        addTabela(new LogConsultaCNPJTB());
        addTabela(new RecursoExternoTB());
        addTabela(new LiberacaoManualCnpjMeiTB());
        addTabela(new ComboServicoTB());
        addTabela(new ArtigoWikiTB());
        addTabela(new NovidadeTB());
        addTabela(new OportunidadeVendaTB());
        addTabela(new OportunidadeVendaCienciaTB());
    }

    private void addTabelasUniplusShop() {
        addTabela(new CarrinhoComprasTB());
        addTabela(new CarrinhoComprasItemTB());
        addTabela(new ProdutoResumidoTB());
        addTabela(new GrupoProdutoResumidoTB());
        addTabela(new ConfiguracaoShopTB());
        addTabela(new TagTB());
        addTabela(new ProdutoTagTB());
        addTabela(new ListaDesejoTB());
        addTabela(new TransacaoFinanceiraTB());
        addTabela(new RoteadorTransacaoFinanceiraTB());
        addTabela(new IdentificadorPendenteTransacaoFinanceiraTB());
        addTabela(new WebHookNotificacaoTB());
        addTabela(new FaleConoscoTB());
        addTabela(new NewsLetterTB());
        addTabela(new AtributoShopTB());
        addTabela(new ProdutoAtributoTB());
        addTabela(new ProdutoOpiniaoTB());
        addTabela(new PaginaTB());
        addTabela(new ContadorShopTB());
        addTabela(new FormaEntregaRegiaoTB());
        addTabela(new EmbalagemEntregaTB());
        addTabela(new SeloTB());
        addTabela(new CupomShopTB());
        addTabela(new GrupoShopTB());
        addTabela(new ProdutoRelacionadoTB());
        addTabela(new PedidoEntregaTB());
        addTabela(new LocalRetiradaShopTB());
        addTabela(new ScriptShopTB());
    }

    private void addTabelasUniplusGo() {
        addTabela(new CardapioTB());
        addTabela(new br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.CategoriaTB());
        addTabela(new GrupoComplementoTB());
        addTabela(new ComplementoTB());
        addTabela(new br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemTB());
        addVisao(new ItemVW());
        addVisao(new ComplementoVW());
        addTabela(new ItemCustomizacaoTB());
        addTabela(new ItemGrupoComplementoTB());
        addVisao(new ItemGrupoComplementoVW());
        addTabela(new TemaTB());
        addTabela(new PdvConfLocalGoTB());
        addTabela(new GoWebTB());
        addTabela(new FilaPedidoGoWebTB());
        addTabela(new PedidoGoWebTB());
    }

    private void addTabelaAssistent() {
        addTabela(new AssistenteTB());
        addTabela(new MensagemFavoritaAssistenteTB());

        //VISOES OBJETOS IA
        addVisao(new AssistenteFinanceiroVW());
        addVisao(new AssistenteContaCorrenteLancamentoVW());
        addVisao(new AssistenteProdutoVW());
        addVisao(new AssistenteEntidadeVW());
        addVisao(new AssistenteDAVVW());
        addVisao(new AssistenteVendaVW());
        addVisao(new AssistenteFilialVW());
        addVisao(new AssistenteUsuarioVW());
        addVisao(new AssistenteSaldoEstoqueVW());
        addVisao(new AssistenteSaldoLocalEstoqueVW());
        addVisao(new AssistenteGrupoProdutoVW());
        addVisao(new AssistenteCompraVW());
        addVisao(new AssistenteMeioPagamentoVW());
        addVisao(new AssistenteMovimentoEstoqueVW());
        addVisao(new AssistenteCaixaPdvVW());
        addVisao(new AssistenteOrdemServicoVW());
        addVisao(new AssistenteDevolucaoVW());
        addVisao(new AssistenteMargemVendaVW());
    }

    private void addTabelasExpedicao() {
        addTabela(new RotaTB());
        addTabela(new ClassificacaoRotaTB());
    }

    public Map<String, Tabela> getTabelas() {
        return tabelas;
    }

    public Map<String, Visao> getVisoes() {
        return visoes;
    }

    public Map<String, FuncaoObjeto> getFuncoesObjeto() {
        return funcoesObjeto;
    }

    public void setTabelas(Map<String, Tabela> tabelas) {
        this.tabelas = tabelas;
    }

    public Map<TipoTabela, List<Tabela>> getTabelasPorTipo() {
        return tabelasPorTipo;
    }

    public Tabela getTabela(String nomeTabela) {
        Tabela tabela = getTabelas().get(nomeTabela);
        if (tabela == null) {
            throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + nomeTabela + SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
        return tabela;
    }

    public Coluna getColuna(String nomeTabela, String nomeColuna) {
        Tabela tabela = getTabela(nomeTabela);
        Coluna coluna = tabela.getColuna(nomeColuna);
        if (coluna == null) {
            throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + nomeColuna + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + tabela);
        }
        return coluna;
    }

    public boolean isExisteColuna(String nomeTabela, String nomeColuna) {
        // Verifica se a tabela não foi carregada no Dicionario de Dados
        if (!isExisteTabela(nomeTabela)) {
            return false;
        }
        return getTabela(nomeTabela).getColuna(nomeColuna) != null;
    }

    public boolean isExisteTabela(String nomeTabela) {
        Tabela tabela = getTabelas().get(nomeTabela);
        return tabela != null;
    }

    public final void addTabela(Tabela tabela) {
        tabela.checkOut();
        tabela.bigInt(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        getTabelas().put(tabela.getNome(), tabela);

        List<Tabela> tabelas = getTabelasPorTipo().get(tabela.getTipoTabela());
        if (tabelas == null) {
            tabelas = new ArrayList<>();
        }
        tabelas.add(tabela);
        getTabelasPorTipo().put(tabela.getTipoTabela(), tabelas);
    }

    public final void addVisao(Visao visao) {
        getVisoes().put(visao.getNome(), visao);
        getTabelas().put(visao.getNome(), visao);
    }

    public final void addFuncaoObjeto(FuncaoObjeto funcaoObjeto) {
        getFuncoesObjeto().put(funcaoObjeto.getNome(), funcaoObjeto);
        getTabelas().put(funcaoObjeto.getNome(), funcaoObjeto);
    }

    public void resetarBaseDados() {
        for (String nomeTabela : getTabelas().keySet()) {
            Tabela tabela = getTabelas().get(nomeTabela);
            if (tabela.isPodeResetar()) {
                apagarReferenciaFK(tabela);
                tabela.resetar();
            }
        }
    }

    // Runs a reset, update or delete on every table whose foreign keys reference the given table.
    private void apagarReferenciaFK(Tabela tabela) {
        Map<String, Tabela> tables = getTabelas();

        for (Iterator<Map.Entry<String, Tabela>> iterator = tables.entrySet().iterator(); iterator.hasNext();
                ) {
            Map.Entry<String, Tabela> entry = iterator.next();
            Tabela table = entry.getValue();
            if (table.isChavesEstrangeiraNula()) {
                continue;
            }
            Map<String, ChaveEstrangeira> chaves = table.getChavesEstrangeira();

            for (Iterator<Map.Entry<String, ChaveEstrangeira>> iteratorChaveEstrangeira = chaves.entrySet().iterator(); iteratorChaveEstrangeira.hasNext();
                    ) {
                Map.Entry<String, ChaveEstrangeira> chaveEstrangeiraEntry = iteratorChaveEstrangeira.next();
                ChaveEstrangeira chaveEstrangeira = chaveEstrangeiraEntry.getValue();
                if (!chaveEstrangeira.isPermiteResetar() || table.isVisao() || table.isFuncaoObjeto()) {
                    continue;
                }
                if (tabela.getNome().equalsIgnoreCase(chaveEstrangeira.getTabelaReferencia()) && !AtributosCHVE
                        .isNaoValidar(chaveEstrangeira)) {
                    if (AtributosCHVE.isNaoCriar(chaveEstrangeira)) {
                        continue;
                    }
                    StringBuilder comando = new StringBuilder();
                    if (table.isPodeResetar()) {
                        boolean parameter;
                        parameter = table.getComandoReset().toLowerCase()
                                .contains(SponsorshipValue.IiIIiiiiiiIiiI(""));
                        comando.append(table
                                .getComandoReset())
                                .append(parameter ? ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")
                                        : SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunas()[0])
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunasReferencia()[0])
                                .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(tabela.getNome())
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

                    } else {
                        Coluna colunaBanco = SGBDManager.getInstance().getColunaBanco(table.getNome(), chaveEstrangeira
                                .getColunas()[0]);
                        if (colunaBanco != null && colunaBanco.isNotNull()) {
                            comando.append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""));

                        } else {
                            comando.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                        }
                    }

                    SqlNativo sql = new SqlNativo(comando.toString());
                    sql.executaUpdate();
                    sql.close();
                }
            }

        }

    }

    public static DicionarioDados getInstance() {
        if (instance == null) {
            instance = new DicionarioDados();
        }
        return instance;
    }

    private void addTabelasNarracao() {
        addTabela(new NarracaoAudioPadraoTB());
        addTabela(new NarracaoConfiguracaoTB());
    }

}

/*
 * Builds a licence audit report for sales contracts, one block per contract, written through
 * UViewer. The public entry point first loads the contracts matching the reseller, CNPJ and
 * licence filters. For each contract it reads the last access time and licence list through
 * buscarDadosWebService, using the connection opened in the constructor. It then classifies each
 * licence against the contract's items. After that it drops licences of unwanted kinds and skips
 * contracts that fail the display flags, then writes a header, one summary row per contract and
 * nested tables of licences and external licence differences.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.LicencaExterna;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.ImportarLicencaSiteRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.InfoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class LicencasRelatorio extends AbstractRelatorio {
    /**
     * Opened once in the constructor and reused by every buscarDadosWebService call; no code here
     * closes it.
     */
    private Connection connection;

    public LicencasRelatorio() {
        this.connection = RelatorioTelnerioConnection.getConnectionWS();
    }

    @SuppressFBWarnings(value = "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING",
            justification = "Melhor não corrigir este bug para evitar problemas posteriores")
    private DadosWebServiceRelatorio buscarDadosWebService(String chaveAtivacao) {
        // The result is never null: a missing row or a missing Info leaves its fields unset
        // instead.
        DadosWebServiceRelatorio retorno = new DadosWebServiceRelatorio();

        // The activation key is concatenated directly between two fixed strings, so the statement
        // text changes per contract rather than binding a parameter.
        String select = StockBatch.IiIIiiiiiiIiiI("") + chaveAtivacao + ExtratoCfeFactory.IiIIiiiiiiIiiI("") ;

        try(PreparedStatement ps = connection.prepareStatement(select)){
            try(ResultSet rs = ps.executeQuery()) {
                // Only the first row is read; any further rows are ignored.
                if(rs.next()){
                    // Column 1 holds the last access as a long, converted to LocalDateTime.
                    retorno.setDataUltimoAcesso(DataHoraFactory.long2LocalDateTime(rs.getLong(1)));
                    Info info = null;
                    // Licences and branches are copied only when an Info exists for the value read
                    // from the row and it has at least one licence, so an empty list leaves both
                    // unset.
                    if((info = InfoRN.getInstance().get(rs.getString(StockBatch.IiIIiiiiiiIiiI("")))) != null && !Util.listNullOrEmpty(info.getLicencas())){
                        retorno.setLicencas(info.getLicencas());
                        retorno.setFiliais(info.getFiliais());
                    }
                }
            }
        } catch (SQLException e) {
            // SQL failures are wrapped in UnicoException, which aborts the whole report rather
            // than skipping the contract.
            throw new UnicoException(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),StockBatch.IiIIiiiiiiIiiI(""),e);
        }

        return retorno;
    }

    /**
     * Flags work in combination. If suprimirStatusUsuarios and exibirSomenteStatusUsuarios are
     * both true, every contract is skipped: one drops contracts with differences and the other
     * drops contracts without them. Any escondeLicencasNaoLocalizadas value other than TODAS keeps
     * only licences of that kind.
     */
    public Remessa getRelatorio(SaidaRelatorio saida
            , Long idRevenda
            , String cnpj
            , String licenca
            , boolean incluirContratoInativo
            , boolean exibirSomente
            , boolean exibirStatusUsuarios
            , boolean suprimirStatusUsuarios
            , boolean exibirSomenteStatusUsuarios
            , TipoCriticaLicencaRelatorio escondeLicencasNaoLocalizadas
            , ListenerProgresso listener) throws UnicoMensagemUsuarioException{

        if(listener != null){
            listener.atualizaLabelAcao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        }

        List<ContratoRelatorio> contratos  = new ArrayList<>();

        List<ContratoVenda> contratoVendas = ContratoVendaRN.getInstance().buscarPorIdRevendaCNPJLicena(idRevenda,cnpj,licenca,incluirContratoInativo);

        if(listener != null){
            // The maximum is the contract count, and progress is set to the 1-based counter below,
            // so it reaches the maximum on the last contract.
            listener.setProgressoMaximo(contratoVendas.size());
        }

        int contadorContratoTratado = 0;
        for(ContratoVenda contratoVenda : contratoVendas){
            contadorContratoTratado++;
            if(listener != null){
                listener.atualizaLabelAcao(StockBatch.IiIIiiiiiiIiiI("") + contadorContratoTratado + ExtratoCfeFactory.IiIIiiiiiiIiiI("") + contratoVendas.size());
                listener.setProgresso(contadorContratoTratado);
            }
            // The contract's items are loaded once and reused for both licence matching and the
            // user count.
            List<ContratoVendaItem> itens = ContratoVendaItemRN.getInstance().buscaListaPorContrato(contratoVenda.getId());

            DadosWebServiceRelatorio webserviceRelatorio = buscarDadosWebService(contratoVenda.getChaveAtivacao());

            ContratoRelatorio contratoRel = new ContratoRelatorio();
            contratoRel.setRazaoSocialCliente(contratoVenda.getClienteFinal());
            contratoRel.setCnpjCliente(contratoVenda.getCpfCnpjClienteFinal());
            contratoRel.setNumeroUsuarios(contratoVenda.getQuantidadeUsuarios());

            if(webserviceRelatorio != null){
                contratoRel.setDataUltimoAcesso(webserviceRelatorio.getDataUltimoAcesso());
                // Status is set only inside this branch.
                contratoRel.setStatus(contratoVenda.getStatus());

                if(webserviceRelatorio.getLicencas() != null){
                    for(InfoLicenca info : webserviceRelatorio.getLicencas()){
                        LicencaContratoRelatorio itemAux = null;
                        // Não exibir licenças locais
                        if(LicencaManager.getInstance().isLicencaLocal(info.getLicenca())){
                            continue;
                        }else{
                            itemAux = new LicencaContratoRelatorio();
                            itemAux.setChave(info.getLicenca());
                            // A licence with no known ProdutoLicenca is marked
                            // LICENCA_NAO_RECONHECIDA and is still added to the contract.
                            ProdutoLicenca produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(info.getLicenca());
                            if(produtoLicenca != null){
                                String descricao = produtoLicenca.getDescricao();
                                if(!produtoLicenca.isBase()){
                                    // Non-base licences that require a CNPJ or ask for a branch
                                    // get the licence's CNPJ appended to their description,
                                    // because several such licences of one product can differ only
                                    // by CNPJ.
                                    if(produtoLicenca.isRequerCNPJ() || produtoLicenca.isPerguntaFilial()) {
                                        descricao = descricao + StockBatch.IiIIiiiiiiIiiI("") + info.getCnpj() + ExtratoCfeFactory.IiIIiiiiiiIiiI("");
                                    }
                                }

                                itemAux.setDescricao(descricao);


                                // The product is found by licence prefix together with the
                                // contract's extra12 value; no match gives PRODUTO_NAO_ENCONTRADO.
                                Produto produto = ProdutoRN.getInstance().buscarPorPrefixoLicenca(info.getLicenca(),contratoVenda.getExtra12());

                                if(produto != null){
                                    Optional<ContratoVendaItem> item = null;

                                    // An item matches when its service id equals the product id.
                                    // For non-base licences that require a CNPJ or ask for a
                                    // branch, its additional information must also contain the
                                    // licence's CNPJ. For example, with two items of the same
                                    // product whose additional information holds CNPJs A and B, a
                                    // licence for B matches only the second. findFirst takes the
                                    // first match in item order.
                                    if((item = itens.stream().filter(i -> {
                                        boolean encontrado = false;

                                        if(produto.getId().equals(i.getIdServico())){
                                            if(!produtoLicenca.isBase()){
                                                if(produtoLicenca.isRequerCNPJ() || produtoLicenca.isPerguntaFilial()) {
                                                    encontrado = i.getInformacaoAdicional().contains(info.getCnpj());
                                                }else{
                                                    encontrado = true;
                                                }
                                            }else{
                                                encontrado = true;
                                            }
                                        }

                                        return encontrado;
                                    }).findFirst()).isPresent()){

                                        // A matched item whose status is not NORMAL is flagged
                                        // ENCONTRADA_STATUS_DIFERENTE, with a text ending in that
                                        // status. Otherwise the licence is ENCONTRADA, and if no
                                        // item matched it is NAO_ENCONTRADA.
                                        if(!StatusContratoVendaItem.NORMAL.equals(item.get().getStatus())) {
                                            itemAux.setResultadoProcesso(TipoCriticaLicencaRelatorio.ENCONTRADA_STATUS_DIFERENTE,StockBatch.IiIIiiiiiiIiiI("") + item.get().getStatus());
                                        }else{
                                            itemAux.setResultadoProcesso(TipoCriticaLicencaRelatorio.ENCONTRADA,null);
                                        }
                                    }else{
                                        itemAux.setResultadoProcesso(TipoCriticaLicencaRelatorio.NAO_ENCONTRADA,null);
                                    }
                                }else{
                                    itemAux.setResultadoProcesso(TipoCriticaLicencaRelatorio.PRODUTO_NAO_ENCONTRADO,null);
                                }

                            }
                            else {
                                itemAux.setResultadoProcesso(TipoCriticaLicencaRelatorio.LICENCA_NAO_RECONHECIDA,null);
                            }

                            contratoRel.addItem(itemAux);
                        }
                    }
                }

            }

            // Computed from the contract's items, whether or not any licence data was found.
            contratoRel.setNumeroUsuariosLicencaContrato(ContratoVendaItemRN.getInstance().getNumeroUsuariosItens(itens));

            contratos.add(contratoRel);

            if(exibirStatusUsuarios){
                // External licence differences are looked up only when requested, so without
                // exibirStatusUsuarios this list stays unset.
                List<LicencaExterna> diferencas = ImportarLicencaSiteRN.getInstance().diferencaLicencaSiteParaContrato(contratoVenda.getId());
                contratoRel.setDiferencasLicencaExterna(diferencas);
            }

        }

        // Seven column widths, matching the seven titles and the seven columns written per
        // contract row.
        UViewer viewer = new UViewer(saida, ExtratoCfeFactory.IiIIiiiiiiIiiI(""), new int[] { 4, 28, 15, 8, 13, 15,
                17 });

        viewer.inicioRelatorio();

        // The reseller line is written only for a non-null, non-zero id. It reads the single
        // requested field from the returned map.
        if(!Util.longNullOuZero(idRevenda)){
            Map<?,?> infoRevenda = EntidadeRN.getInstance().buscarValoresPorID(idRevenda,new String[] { StockBatch.IiIIiiiiiiIiiI("") });
            viewer.escreveTextoSemFundo(ExtratoCfeFactory.IiIIiiiiiiIiiI("") + infoRevenda.get(StockBatch.IiIIiiiiiiIiiI("")));
        }

        if(!Util.stringNullOrEmpty(cnpj)){
            viewer.escreveTextoSemFundo(ExtratoCfeFactory.IiIIiiiiiiIiiI("") + cnpj);
        }

        if(!Util.stringNullOrEmpty(licenca)){
            viewer.escreveTextoSemFundo(StockBatch.IiIIiiiiiiIiiI("") + licenca);
        }

        viewer.saltaLinha();

        viewer.inicioTitulo();
        viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        // Filtering happens after all contracts are built and removes from each contract every
        // licence whose kind differs from the chosen one. A contract left with no licences is then
        // skipped by the loop below.
        if(!TipoCriticaLicencaRelatorio.TODAS.equals(escondeLicencasNaoLocalizadas)){
            contratos.forEach(p -> p.getItens()
                    .removeIf(z -> { if(!z.getTipoCritica().equals(escondeLicencasNaoLocalizadas)){ return true; }else{return false;}})
            );
        }


        for(ContratoRelatorio rel : contratos){
            // Contracts without licences are never printed, even with no kind filter, including
            // contracts whose licence data was missing.
            if(Util.listNullOrEmpty(rel.getItens())){
                continue;
            }

            if(exibirSomente && !rel.isContemErro()){
                continue;
            }

            if(suprimirStatusUsuarios && rel.isContemDiferencaUsuarios()){
                continue;
            }

            if(exibirSomenteStatusUsuarios && !rel.isContemDiferencaUsuarios()){
                continue;
            }


            viewer.inicioLinha();
            // The first column marks contracts for which isContemErro is true with a different
            // string.
            viewer.escreveColuna(rel.isContemErro() ? StockBatch.IiIIiiiiiiIiiI("") : ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
            viewer.escreveColuna(rel.getRazaoSocialCliente());
            viewer.escreveColuna(rel.getCnpjCliente());
            viewer.escreveColuna(rel.getStatus().getDescricao());
            viewer.escreveColuna(rel.getDataUltimoAcesso());
            viewer.escreveColuna(rel.getNumeroUsuarios().intValue());
            viewer.escreveColuna(rel.getNumeroUsuariosLicencaContrato().intValue());
            viewer.fimLinha();

            if(!Util.listNullOrEmpty(rel.getItens())){
                // Nested table of three columns for the contract's licences, closed with fimNivel
                // before the next contract row.
                viewer.inicioNivel(new int[] { 35, 25, 30 });
                viewer.inicioLinha();
                viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), false);
                viewer.fimLinha();
                for(LicencaContratoRelatorio licenca2 : rel.getItens()){
                    viewer.inicioLinha();
                    viewer.escreveColuna(licenca2.getDescricao());
                    viewer.escreveColuna(licenca2.getChave());
                    viewer.escreveColuna(licenca2.getResultadoProcesso());
                    viewer.fimLinha();
                }
                viewer.fimNivel();
                viewer.saltaLinha();
            }

            if(!Util.listNullOrEmpty(rel.getDiferencasLicencaExterna())){
                viewer.escreveTexto(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
                // A second nested table of two columns listing each external licence difference by
                // product and licence.
                viewer.inicioNivel(new int[] { 50, 50 });
                viewer.inicioLinha();
                viewer.escreveTitulo(StockBatch.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), false);
                viewer.fimLinha();
                for(LicencaExterna externa : rel.getDiferencasLicencaExterna()){
                    viewer.inicioLinha();
                    viewer.escreveColuna(externa.getProdutoLicenca().toString());
                    viewer.escreveColuna(externa.getLicenca());
                    viewer.fimLinha();
                }
                viewer.fimNivel();
                viewer.saltaLinha();
            }
        }

        viewer.fimRelatorio();

        // The Remessa holds the output produced for the chosen SaidaRelatorio.
        return viewer.getRemessa();
    }

}

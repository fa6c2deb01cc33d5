package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.pafecf.SaldoEstoquePaf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import java.util.List;
import java.util.Map;

import evdemex.Genexus.Encryption;
import evdemex.HashInclusaoExclusao;
import evdemex.HashPafEcf;

@SuppressWarnings({"java:S3740"})
public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    private static ImplantarHashRN instance;

    public static ImplantarHashRN getInstance() {
        if (instance == null) {
            instance = new ImplantarHashRN();
        }
        return instance;
    }

    public void implantar(ListenerProcesso processo) throws UnicoMensagemUsuarioException {
        listenerProcesso = processo;
        implantarHash();
        updateVersao();
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
    }

    private void updateVersao() throws UnicoMensagemUsuarioException {
        Controle controle;
        if ((controle = ControleRN.getInstance().buscar()) != null) {
            controle.setVersaoPafECF("");
            ControleRN.getInstance().alterar(controle, SessaoUtil.getSessao());
        }
    }

    private ListenerProcesso listenerProcesso = null;

    private void implantarHash() {
        atualizaHashInclusaoExclusao();
        meiosPagamento();
        controle();
        produto();
        saldoEstoque();
        saldoEstoquePaf();
        ordemServico();
        itensOrdemServico();
        dav();
        itensDav();
        logItemDav();
        ecf();
        reducaoz();
        totalizadorReducaoz();
        contaCliente();
        itensContaCliente();
        operacao();
        itensOperacao();
        documentoEcf();
        pagamento();
        trocoTef();
        notaFiscal();
        notaFiscalItens();
        registroE3();
    }

    /**
     * Implanta o hash dos registros de cada tabela controlada pelo hash de inclusão/exclusão.
     */
    private void atualizaHashInclusaoExclusao() {
        for (String tabela : HashInclusaoExclusao.getTabelas()) {
            logar(Evento204207.IiIIiiiiiiIiiI("") + tabela);
            HashInclusaoExclusao.implantarHashRegistrosTabela(tabela);
        }
    }

    private String encriptaNumeroSerie(String numeroSerie) {
        return Encryption.encrypt64(numeroSerie);
    }

    private void upd(String tabela, Class<?> classe, Long id, ColunaUPD... upds) {
        Sql sql = new Sql(new UUpdate(tabela, classe, id, upds));
        sql.executaUpdate();
        sql.close();
    }

    private void produto() {
        List filiais = FilialRN.getInstance().buscarLista();
        Filial filial = null;
        if (!Util.collectionNullOrEmpty(filiais)) {
            filial = (Filial) filiais.get(0);
        }

        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectProdutos(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String cnpj = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String codigoProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String nomeProduto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                if (Util.stringNullOrEmpty(cnpj)) {
                    if (filial != null) {
                        cnpj = filial.getCnpj();
                        mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cnpj);
                    }
                }
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto);

                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                upd(nomeTabela, Produto.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cnpj));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    private void saldoEstoque() {
        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectSaldoEstoque(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String chaveProduto = sql.getString("");
                String codigoProduto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String codigoDeposito = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String registro = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String saldo = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String custo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), chaveProduto);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), codigoProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoDeposito);
                if (Util.stringNullOrEmpty(registro)) {
                    registro = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), registro);
                }
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), custo);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), saldo);

                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                upd(nomeTabela, SaldoEstoque.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), chaveProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoDeposito),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), saldo),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), custo),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), registro));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }

    private void saldoEstoquePaf() {
        String nomeTabela = Evento204207.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectSaldoEstoquePaf(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String chaveProduto = sql.getString("");
                String codigoProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String codigoDeposito = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String registro = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String saldo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String custo = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), chaveProduto);
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), codigoDeposito);
                if (Util.stringNullOrEmpty(registro)) {
                    registro = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), registro);
                }
                mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), custo);
                mapHash.put(Evento204207.IiIIiiiiiiIiiI(""), saldo);

                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                upd(nomeTabela, SaldoEstoquePaf.class, ultimoId,
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), chaveProduto),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codigoProduto),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), codigoDeposito),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), saldo),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), custo),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), registro));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    private void ordemServico() {
        String nomeTabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        int count = 0;
        long total = 0;
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectOrdemServico(ultimoId));
            count = 0;
            sql.executaQuery();
            while (sql.next()) {
                count++;
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map mapHash = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), nomeTabela);
                String numero = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String serie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String situacao = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String emissao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(numero)) {
                    numero = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero);
                }
                if (Util.stringNullOrEmpty(serie)) {
                    serie = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serie);
                }
                if (Util.stringNullOrEmpty(situacao)) {
                    situacao = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao);
                }
                if (Util.stringNullOrEmpty(emissao)) {
                    emissao = Evento204207.IiIIiiiiiiIiiI("");
                    mapHash.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao);
                }

                long hash = HashPafEcf.getInstance().gerarHash(mapHash, nomeTabela);
                upd(nomeTabela, OrdemServico.class, ultimoId,
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serie),
                        new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacao),
                        new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), emissao));
            }
            sql.close();
            if (count == 0) return;
            total += count;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }

}

/*
 * Builds the integration files for a company's branches and a date range, compresses them into one
 * archive, writes it to a directory and then passes its name to
 * SincronizaIntegracaoMercaFacil.enviar. Each section is produced by its own builder, and its
 * geraRemessa result is stored under the name from getNomeArquivo. Sales and returns are loaded
 * once and shared between the builders that need them. Failures while writing the archive surface
 * as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.SincronizaIntegracaoMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilCategoriaCliente;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilCliente;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilCompras;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilComprasItens;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilDevolucao;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilDevolucaoItem;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilFilial;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilFonecedor;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilGrupoProduto;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilProduto;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilProfissional;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilVendas;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilVendasCanceladas;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilVendasItens;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos.IntegracaoMercaFacilVendasPagamento;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoAuxMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoItemAuxMercaFacil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.microterminal.ConexaoTerminal;

public class IntegracaoMercaFacilRN extends AbstractRegraNegocioSimplificada {

    /**
     * Holds the lazily created instance returned by getInstance.
     */
    private static IntegracaoMercaFacilRN instance;

    public static IntegracaoMercaFacilRN getInstance() {
        // Reads the field once into a local, creates and stores a new instance only when it is
        // still null, and returns the local.
        IntegracaoMercaFacilRN integracaoMercaFacilRN = instance;
        if (integracaoMercaFacilRN == null) {
            IntegracaoMercaFacilRN integracaoMercaFacilRN2 = new IntegracaoMercaFacilRN();
            instance = integracaoMercaFacilRN2;
            integracaoMercaFacilRN = integracaoMercaFacilRN2;
        }
        return integracaoMercaFacilRN;
    }

    /**
     * Builds every section, compresses them, writes the archive under diretorio and sends it. It
     * returns true whenever no exception escapes, so callers never receive false.
     */
    public boolean gerarIntegracao(String diretorio, Empresa empresa, List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        // Maps each file name to a builder's remessa. A builder whose getNomeArquivo repeats an
        // earlier name replaces that entry, so the names must be distinct.
        Map hashMap = new HashMap();
        // The first sections are built from filiais alone and take no date range.
        IntegracaoMercaFacilFilial integracaoMercaFacilFilial = new IntegracaoMercaFacilFilial(filiais);
        hashMap.put(integracaoMercaFacilFilial.getNomeArquivo(), integracaoMercaFacilFilial.geraRemessa());
        IntegracaoMercaFacilCategoriaCliente integracaoMercaFacilCategoriaCliente = new IntegracaoMercaFacilCategoriaCliente(filiais);
        hashMap.put(integracaoMercaFacilCategoriaCliente.getNomeArquivo(), integracaoMercaFacilCategoriaCliente.geraRemessa());
        IntegracaoMercaFacilCliente integracaoMercaFacilCliente = new IntegracaoMercaFacilCliente(filiais);
        hashMap.put(integracaoMercaFacilCliente.getNomeArquivo(), integracaoMercaFacilCliente.geraRemessa());
        IntegracaoMercaFacilProfissional integracaoMercaFacilProfissional = new IntegracaoMercaFacilProfissional(filiais);
        hashMap.put(integracaoMercaFacilProfissional.getNomeArquivo(), integracaoMercaFacilProfissional.geraRemessa());
        IntegracaoMercaFacilGrupoProduto integracaoMercaFacilGrupoProduto = new IntegracaoMercaFacilGrupoProduto(filiais);
        hashMap.put(integracaoMercaFacilGrupoProduto.getNomeArquivo(), integracaoMercaFacilGrupoProduto.geraRemessa());
        // Products also need the company id, so empresa must be non-null here.
        IntegracaoMercaFacilProduto integracaoMercaFacilProduto = new IntegracaoMercaFacilProduto(filiais, empresa.getId());
        hashMap.put(integracaoMercaFacilProduto.getNomeArquivo(), integracaoMercaFacilProduto.geraRemessa());
        IntegracaoMercaFacilFonecedor integracaoMercaFacilFonecedor = new IntegracaoMercaFacilFonecedor(filiais);
        hashMap.put(integracaoMercaFacilFonecedor.getNomeArquivo(), integracaoMercaFacilFonecedor.geraRemessa());
        // Purchases and purchase items are bounded by dataInicio and dataFim; how those bounds are
        // applied is up to the builders.
        IntegracaoMercaFacilCompras integracaoMercaFacilCompras = new IntegracaoMercaFacilCompras(filiais, dataInicio, dataFim);
        hashMap.put(integracaoMercaFacilCompras.getNomeArquivo(), integracaoMercaFacilCompras.geraRemessa());
        IntegracaoMercaFacilComprasItens integracaoMercaFacilComprasItens = new IntegracaoMercaFacilComprasItens(filiais, dataInicio, dataFim);
        hashMap.put(integracaoMercaFacilComprasItens.getNomeArquivo(), integracaoMercaFacilComprasItens.geraRemessa());
        // Sales are fetched once and shared by the sales and payment builders, so both describe
        // the same set. Sale items and cancelled sales are queried by branch and date inside their
        // own builders.
        List vendas = VendasMercaFacilRN.getInstance().buscaVendas(filiais, dataInicio, dataFim);
        IntegracaoMercaFacilVendas integracaoMercaFacilVendas = new IntegracaoMercaFacilVendas(vendas);
        hashMap.put(integracaoMercaFacilVendas.getNomeArquivo(), integracaoMercaFacilVendas.geraRemessa());
        IntegracaoMercaFacilVendasItens integracaoMercaFacilVendasItens = new IntegracaoMercaFacilVendasItens(filiais, dataInicio, dataFim);
        hashMap.put(integracaoMercaFacilVendasItens.getNomeArquivo(), integracaoMercaFacilVendasItens.geraRemessa());
        IntegracaoMercaFacilVendasPagamento integracaoMercaFacilVendasPagamento = new IntegracaoMercaFacilVendasPagamento(vendas);
        hashMap.put(integracaoMercaFacilVendasPagamento.getNomeArquivo(), integracaoMercaFacilVendasPagamento.geraRemessa());
        IntegracaoMercaFacilVendasCanceladas integracaoMercaFacilVendasCanceladas = new IntegracaoMercaFacilVendasCanceladas(filiais, dataInicio, dataFim);
        hashMap.put(integracaoMercaFacilVendasCanceladas.getNomeArquivo(), integracaoMercaFacilVendasCanceladas.geraRemessa());
        List<DevolucaoAuxMercaFacil> devolucoes = DevolucaoRN.getInstance().buscaDevolucoesMercaFacil(filiais, dataInicio, dataFim);
        // Sem devoluções, os itens são buscados com null no lugar dos ids
        List<DevolucaoItemAuxMercaFacil> itensDevolucao = DevolucaoItemRN.getInstance().buscaDevolucoesMercaFacil(!Util.listNullOrEmpty(devolucoes) ? (Long[]) devolucoes.stream().map(DevolucaoAuxMercaFacil::getId).toArray(Long[]::new) : null);
        // Gives discount totals per return. Items are grouped by getIdDevolucao and their
        // getDesconto values are summed from BigDecimal.ZERO: two items on return 7 with discounts
        // 1.50 and 2.00 give 7 → 3.50. Each discount must be non-null, since BigDecimal.add
        // rejects null.
        IntegracaoMercaFacilDevolucao integracaoMercaFacilDevolucao = new IntegracaoMercaFacilDevolucao(devolucoes, (Map) itensDevolucao.stream().collect(Collectors.groupingBy(DevolucaoItemAuxMercaFacil::getIdDevolucao, Collectors.mapping(DevolucaoItemAuxMercaFacil::getDesconto, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add)))));
        hashMap.put(integracaoMercaFacilDevolucao.getNomeArquivo(), integracaoMercaFacilDevolucao.geraRemessa());
        // Indexes returns by id for the item builder. Collectors.toMap throws
        // IllegalStateException if two returns share an id, and it also fails on a null value.
        IntegracaoMercaFacilDevolucaoItem integracaoMercaFacilDevolucaoItem = new IntegracaoMercaFacilDevolucaoItem((Map) devolucoes.stream().collect(Collectors.toMap(DevolucaoAuxMercaFacil::getId, Function.identity())), itensDevolucao);
        hashMap.put(integracaoMercaFacilDevolucaoItem.getNomeArquivo(), integracaoMercaFacilDevolucaoItem.geraRemessa());
        // Builds the archive name from the company name with accents and spaces removed, then
        // dataFim formatted with a value from ConexaoTerminal, then a trailing string from
        // AbstractRegraNegocio. The offset 4 & 3 evaluates to 0, so the company name starts the
        // name; the empty append adds nothing.
        String nomeArquivo = new StringBuilder().insert(4 & 3, Util.removerAcentos(empresa.getRazaoSocial()).replace(" ", "")).append("").append(Util.formataDataHora(dataFim, ConexaoTerminal.IiIIiiiiiiIiiI(""))).append(AbstractRegraNegocio.IiIIiiiiiiIiiI("")).toString();
        Map hashMap2 = new HashMap();
        // Turns each remessa into its ByteArrayOutputStream under the same file name, which is the
        // form Util.comprimirArquivos receives.
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            hashMap2.put((String) entry.getKey(), ((ArquivoRemessaIntegracao) entry.getValue()).getByteArrayOutputStream());
        }
        // The archive is written before sending, so if writing fails the exception ends the method
        // and enviar is never called.
        exportarArquivo(nomeArquivo, diretorio, Util.comprimirArquivos(hashMap2));
        // enviar receives only the file name, without the directory.
        SincronizaIntegracaoMercaFacil.enviar(nomeArquivo);
        return true;
    }

    private void exportarArquivo(String nomeArquivo, String diretorio, ByteArrayOutputStream arquivoCompactado) throws UnicoMensagemUsuarioException {
        // 3 >> 2 is 0, so diretorio starts the path, followed by Util.fileSeparator and
        // nomeArquivo. The stream is opened before the null check, so the file is created, or an
        // existing one truncated, even when arquivoCompactado is null.
        try (OutputStream outputStream = new FileOutputStream(new StringBuilder().insert(3 >> 2, diretorio).append(Util.fileSeparator).append(nomeArquivo).toString())) {
            if (arquivoCompactado == null) {
                // This exception is not an IOException, so it passes through the catch below
                // unchanged, and try-with-resources still closes the stream.
                throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            }
            // writeTo copies the whole buffer to the file in one call.
            arquivoCompactado.writeTo(outputStream);
        } catch (IOException e) {
            // IOException covers opening, writing and closing the file, and the original exception
            // is kept as the cause.
            throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), e);
        }
    }
}

/*
 * Builds an entry declaration for a branch for one month and year. buscarNotas takes the branch's
 * invoices for the period, read through NotaFiscalRN, NotaFiscalItemRN, ProdutoRN and NcmRN, and
 * merges them with the invoices listed in an optional uploaded file. gerarArquivoNotas turns that
 * merged list into XML text. For each item, the tax is the item's net value times the product's
 * multiplier. lerArquivoNotasADeclarar and buscarValor parse the uploaded file with regular
 * expressions, and invoices found only in the file are appended after the system's invoices.
 */
package br.telnerio.commons.modulo.dia.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.Xml;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.dia.ArquivoDIA;
import br.telnerio.commons.domain.pojo.dia.NotaFiscalDIA;
import br.telnerio.commons.domain.pojo.dia.ProdutoDIA;
import br.telnerio.commons.domain.pojo.enuns.IndiceCodigoProdutoDIA;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.DeclaracaoIngressoAmazonasCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evlarix.integracao.food99.json.AckEvent;

/**
 * Declares no fields of its own; each method works on its arguments and on lookups through other
 * rule classes, and callers obtain it through getInstance.
 */
public class DeclaracaoIngressoAmazonasRN extends DeclaracaoIngressoAmazonasCommonRN {

    /**
     * Builds a three-column grid bound to this instance, with the first column given width 0 and a
     * false flag and the other two widths 50 and 100 with true.
     */
    @Override
    public GridControler<DeclaracaoIngressoAmazonasRN> getGrid(Sessao pSessao) {
        List<ColunaSQL> listaColuna = new ArrayList<>();
        listaColuna.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""), 0, false));
        listaColuna.add(new ColunaSQL(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 50, true));
        listaColuna.add(new ColunaSQL(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler<>(pSessao, this, listaColuna);
    }

    /**
     * Returns the system invoices of the period, each rebuilt as a NotaFiscalDIA with its items
     * and summed tax, followed by the uploaded invoices that matched none of them. pArquivo may be
     * null, and then only system invoices are returned.
     */
    public List<NotaFiscalDIA> buscarNotas(int pMes, int pAno, InputStream pArquivo, Filial pFilial) throws UnicoMensagemUsuarioException {
        ArquivoDIA arquivoDIA = lerArquivoNotasADeclarar(pArquivo);
        List<NotaFiscalDIA> notasDeclaradas = null;
        if (arquivoDIA != null) {
            // An uploaded file must describe the same month and year asked for; a file whose
            // content does not match the outer pattern reads as null and skips this check
            // entirely.
            if (arquivoDIA.getMesRepresentacao() != pMes || arquivoDIA.getAnoRepresentacao() != pAno) {
                throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
            }
            notasDeclaradas = arquivoDIA.getNotasFiscais();
        }

        List<MapResultSet> listaNotasSistema = NotaFiscalRN.getInstance().buscarNotasFiscaisDIA(pMes, pAno, pFilial);
        List<NotaFiscalDIA> listaRetorno = new ArrayList<>();
        for (MapResultSet mrs : listaNotasSistema) {
            Long idNotaFiscal = (Long) mrs.get("");
            String chaveNFe = (String) mrs.get(AckEvent.IiIIiiiiiiIiiI(""));
            String numeroNota = (String) mrs.get(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            String estado = (String) mrs.get(AckEvent.IiIIiiiiiiIiiI(""));
            String codigoFornecedor = (String) mrs.get(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            LocalDate dataEmissao = (LocalDate) mrs.get(AckEvent.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotal = (BigDecimal) mrs.get(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            NotaFiscalDIA notaFiscalDIA = new NotaFiscalDIA();
            notaFiscalDIA.setChaveNfe(chaveNFe);
            notaFiscalDIA.setEmissao(dataEmissao);
            notaFiscalDIA.setValorNota(valorTotal);
            notaFiscalDIA.setEstado(estado);
            notaFiscalDIA.setNumeroNota(numeroNota);
            notaFiscalDIA.setFornecedor(codigoFornecedor);
            // Notes already present in the uploaded file are taken out of it, so only the remaining ones are appended at the end
            if (notasDeclaradas != null && notasDeclaradas.contains(notaFiscalDIA)) {
                notaFiscalDIA.setReconheceNfe(EnumSimNao.SIM);
                notaFiscalDIA.setInformadoPeloContribuinte(EnumSimNao.NAO);
                notasDeclaradas.remove(notasDeclaradas.indexOf(notaFiscalDIA));
            } else {
                // Invoices absent from the file are marked as informed by the taxpayer; both
                // branches mark the NF-e as recognized.
                notaFiscalDIA.setInformadoPeloContribuinte(EnumSimNao.SIM);
                notaFiscalDIA.setReconheceNfe(EnumSimNao.SIM);
            }
            List<NotaFiscalItem> listaProdutos = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
            BigDecimal valorTotalImposto = BigDecimal.ZERO;
            for (NotaFiscalItem nfi : listaProdutos) {
                Produto p = ProdutoRN.getInstance().buscarPorId(nfi.getIdProduto());
                // Each item must map to a registered product; one missing product aborts the whole
                // call with a message that embeds the item description.
                if (p == null) {
                    throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("") + nfi.getDescricao() + AckEvent.IiIIiiiiiiIiiI(""));
                }
                ProdutoDIA produtoDIA = new ProdutoDIA();
                produtoDIA.setCodigoInterno(p.getCodigo());
                produtoDIA.setIndiceCodigoProduto(p.getIndiceCodigoProdutoDIA());
                // The index decides where the general code comes from: the NCM record's code, the
                // ANP code, or the EAN for both EAN and GTIN. A null index, any other index, or an
                // NCM id with no record leaves the general code unset.
                if (produtoDIA.getIndiceCodigoProduto() != null) {
                    if (produtoDIA.getIndiceCodigoProduto().equals(IndiceCodigoProdutoDIA.NCM)) {
                        Ncm n = NcmRN.getInstance().buscarPorId(p.getIdNcm());
                        if (n != null) {
                            produtoDIA.setCodigoGeralProduto(n.getCodigo());
                        }
                    } else if (produtoDIA.getIndiceCodigoProduto().equals(IndiceCodigoProdutoDIA.ANP)) {
                        produtoDIA.setCodigoGeralProduto(p.getCodigoAnp());
                    } else if (produtoDIA.getIndiceCodigoProduto().equals(IndiceCodigoProdutoDIA.EAN) || produtoDIA.getIndiceCodigoProduto().equals(IndiceCodigoProdutoDIA.GTIN)) {
                        produtoDIA.setCodigoGeralProduto(p.getEan());
                    }
                }
                produtoDIA.setCodigoTipoTributacao(p.getCodigoTipoTributacaoDIA());
                // The base is the gross total minus the subtotal discount, e.g. 100.00 - 10.00 =
                // 90.00; a multiplier of 0.07 then gives 6.3000, stored as 6.30.
                BigDecimal vTotal = nfi.getTotalBruto().subtract(nfi.getDescontoSubtotal());
                produtoDIA.setValorBaseCalculo(vTotal);
                produtoDIA.setValorMultiplicador(p.getValorMultiplicadorDIA());
                // Half-even rounding sends exact ties to the even cent, so 12.50 × 0.01 = 0.1250
                // becomes 0.12 rather than 0.13.
                produtoDIA.setValorImposto(vTotal.multiply(p.getValorMultiplicadorDIA()).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                produtoDIA.setCodigosProdutoAcabado(p.getCodigosProdutoAcabado());
                // The invoice tax is the sum of the already rounded item taxes, not a rounding of
                // the summed raw products.
                valorTotalImposto = valorTotalImposto.add(produtoDIA.getValorImposto());
                notaFiscalDIA.addProduto(produtoDIA);
            }
            notaFiscalDIA.setValorImposto(valorTotalImposto);
            listaRetorno.add(notaFiscalDIA);
        }
        // Whatever is left in the file list had no system counterpart; these keep the NAO/NAO
        // flags set while parsing, so gerarArquivoNotas writes no products for them.
        if (notasDeclaradas != null) {
            listaRetorno.addAll(notasDeclaradas);
        }
        return listaRetorno;
    }

    /**
     * Returns null for a null stream or when the outer pattern finds nothing; otherwise the header
     * values come from the whole text and each outer match becomes one invoice.
     */
    private ArquivoDIA lerArquivoNotasADeclarar(InputStream pArquivo) throws UnicoMensagemUsuarioException {
        if (pArquivo == null) {
            return null;
        }
        String arquivo = Util.lerArquivo(pArquivo);
        // Both removals run before any pattern is applied, so every later expression matches
        // against the stripped text.
        arquivo = arquivo.replaceAll(InformacoesDesconto.IiIIiiiiiiIiiI(""), "").replaceAll(AckEvent.IiIIiiiiiiIiiI(""), "");
        Pattern pattern = Pattern.compile(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        Matcher matcher = pattern.matcher(arquivo);
        if (matcher.find()) {
            // The find above only tests for a match but advances the matcher; reset rewinds it so
            // the loop below also visits the first match.
            matcher.reset();
            ArquivoDIA arquivoDIA = new ArquivoDIA();
            // Header fields are searched across the whole text, so each takes its first match
            // anywhere in the file; a missing value passes an empty string to Util.string2int.
            arquivoDIA.setIeContribuinte(buscarValor(AckEvent.IiIIiiiiiiIiiI(""), arquivo));
            arquivoDIA.setAnoRepresentacao(Util.string2int(buscarValor(InformacoesDesconto.IiIIiiiiiiIiiI(""), arquivo)));
            arquivoDIA.setMesRepresentacao(Util.string2int(buscarValor(AckEvent.IiIIiiiiiiIiiI(""), arquivo)));
            while (matcher.find()) {
                // Group 1 of each outer match is one invoice block; its key and products are
                // searched only inside that block.
                String notas = matcher.group(1);
                NotaFiscalDIA nota = new NotaFiscalDIA();
                // Parsed invoices start as neither recognized nor informed; buscarNotas overrides
                // both flags for the ones it matches against system invoices.
                nota.setReconheceNfe(EnumSimNao.NAO);
                nota.setInformadoPeloContribuinte(EnumSimNao.NAO);
                nota.setChaveNfe(buscarValor(InformacoesDesconto.IiIIiiiiiiIiiI(""), notas));
                Pattern patternProdutos = Pattern.compile(AckEvent.IiIIiiiiiiIiiI(""));
                Matcher matcherProdutos = patternProdutos.matcher(notas);
                BigDecimal valorTotal = BigDecimal.ZERO;
                while (matcherProdutos.find()) {
                    String produtos = matcherProdutos.group(1);
                    ProdutoDIA produtoDIA = new ProdutoDIA();
                    produtoDIA.setCodigoInterno(buscarValor(InformacoesDesconto.IiIIiiiiiiIiiI(""), produtos));
                    produtoDIA.setDescricao(buscarValor(AckEvent.IiIIiiiiiiIiiI(""), produtos));
                    produtoDIA.setEan(buscarValor(InformacoesDesconto.IiIIiiiiiiIiiI(""), produtos));
                    produtoDIA.setNcm(buscarValor(AckEvent.IiIIiiiiiiIiiI(""), produtos));
                    // If this value is absent, buscarValor returns an empty string and new
                    // BigDecimal throws NumberFormatException, ending the whole read.
                    produtoDIA.setValorBaseCalculo(new BigDecimal(buscarValor(InformacoesDesconto.IiIIiiiiiiIiiI(""), produtos)));
                    valorTotal = valorTotal.add(produtoDIA.getValorBaseCalculo());
                    nota.addProduto(produtoDIA);
                }
                // The invoice value is the sum of its products' base values; a block with no
                // product matches gets zero.
                nota.setValorNota(valorTotal);
                arquivoDIA.addNotasFiscais(nota);
            }
            return arquivoDIA;
        } else {
            return null;
        }
    }

    // Returns the first capture group of the pattern in the text, or an empty string when it is not found
    private String buscarValor(String pPrefixo, String pTexto) {
        // The pattern is compiled on every call, and pPrefixo needs at least one capturing group
        // or group(1) throws IndexOutOfBoundsException.
        Pattern pattern = Pattern.compile(pPrefixo);
        Matcher matcher = pattern.matcher(pTexto);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Writes a header from the session's branch, then one element per note in list order, then the
     * note count, and returns the finished XML text; pAno and pMes are written as given and not
     * checked against the notes.
     */
    public String gerarArquivoNotas(Sessao pSessao, int pAno, int pMes, List<NotaFiscalDIA> pListaNotas) throws UnicoMensagemUsuarioException {

        Xml xml = new Xml(AckEvent.IiIIiiiiiiIiiI(""));
        xml.iniciarTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        xml.iniciarTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), Util.apenasNumeros(pSessao.getFilial().getInscricaoEstadual()));
        xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), pAno);
        // The month is left-padded to two digits, e.g. 3 becomes 03.
        xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), Util.zeroEsquerda(pMes + "", 2));
        // Name, phone and email of the person responsible are all required; each missing one
        // throws its own message before any XML is returned.
        String nomeResponsavel = Util.removerAcentos(pSessao.getFilial().getNomeResponsavelDIA());
        if (Util.stringNullOrEmpty(nomeResponsavel)) {
            throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
        }
        xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), nomeResponsavel);
        String foneResponsavel = Util.apenasNumeros(pSessao.getFilial().getFoneResponsavelDIA());
        if (Util.stringNullOrEmpty(foneResponsavel)) {
            throw new UnicoMensagemUsuarioException(InformacoesDesconto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        }
        // The phone keeps digits only and then drops its first character, e.g. 0921234 is written
        // as 921234; the empty check above keeps substring(1) from failing.
        xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), foneResponsavel.substring(1));
        String emailResponsavelDIA = pSessao.getFilial().getEmailResponsavelDIA();
        if (Util.stringNullOrEmpty(emailResponsavelDIA)) {
            throw new UnicoMensagemUsuarioException(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
        }
        xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), emailResponsavelDIA);
        // Each iniciarTag is matched by a fecharTag in reverse order below; the note count is
        // written after this list closes, inside the enclosing element.
        xml.iniciarTag(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        int cont = 1;
        for (NotaFiscalDIA nota : pListaNotas) {
            // Notes are numbered from 1 in list order, and the number is appended to a fixed
            // prefix as the second argument of iniciarTag.
            xml.iniciarTag(AckEvent.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("") + cont + "");
            xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), nota.getChaveNfe());
            if (nota.getEmissao() != null) {
                xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), nota.getEmissao());
            }
            // getReconheceNfe must be non-null for every note; buscarNotas sets it on each note it
            // returns.
            xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), nota.getReconheceNfe().getValorString());
            // The informed flag is written only when it is SIM; NAO or null leave the tag out.
            if (nota.getInformadoPeloContribuinte() != null && nota.getInformadoPeloContribuinte().equals(EnumSimNao.SIM)) {
                xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), nota.getInformadoPeloContribuinte().getValorString());
            }
            // Products are listed only for recognized notes that have any, preceded by their count
            // and numbered from 1 within each note.
            if (!Util.listNullOrEmpty(nota.getProdutos()) && !nota.getReconheceNfe().equals(EnumSimNao.NAO)) {
                xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), nota.getProdutos().size());
                int cont2 = 1;
                for (ProdutoDIA produto : nota.getProdutos()) {
                    xml.iniciarTag(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                    xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), cont2);
                    xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), produto.getCodigoInterno());
                    // The index id and the general code are written together, and only when the
                    // product has an index.
                    if (produto.getIndiceCodigoProduto() != null) {
                        xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), produto.getIndiceCodigoProduto().getId().intValue());
                        xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), produto.getCodigoGeralProduto());
                    }
                    xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), produto.getCodigoTipoTributacao());
                    xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), produto.getValorBaseCalculo());
                    xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), produto.getValorMultiplicador());
                    xml.setTag(InformacoesDesconto.IiIIiiiiiiIiiI(""), produto.getValorImposto());
                    // The finished-product codes are split and each piece becomes its own tag
                    // inside the product element.
                    if (!Util.stringNullOrEmpty(produto.getCodigosProdutoAcabado())) {
                        String[] codigos = produto.getCodigosProdutoAcabado().split("");
                        for (String codigo : codigos) {
                            xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), codigo);
                        }
                    }
                    cont2++;
                    xml.fecharTag(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                }
            }
            cont++;
            xml.fecharTag(AckEvent.IiIIiiiiiiIiiI(""));
        }
        xml.fecharTag(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        xml.setTag(AckEvent.IiIIiiiiiiIiiI(""), pListaNotas.size());
        xml.fecharTag(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        xml.fecharTag(AckEvent.IiIIiiiiiiIiiI(""));
        return xml.finalizaXML();
    }

    /**
     * Fetches the instance from PoolRegraNegocio by class rather than constructing one.
     */
    public static DeclaracaoIngressoAmazonasRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DeclaracaoIngressoAmazonasRN.class);
    }

}

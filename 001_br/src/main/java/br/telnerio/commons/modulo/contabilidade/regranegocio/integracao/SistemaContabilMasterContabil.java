/*
 * Converts between the Master Contabil text layout and the accounting domain. Plan-of-accounts
 * lines are read into per-level code widths and into ContaContabil objects. Lancamentos are
 * written as fixed-field lines into an in-memory Remessa. leArquivo yields the List<String> of
 * lines that the two import methods take. Both import methods read the same columns, with column 0
 * holding the level-separated account code. The class has no fields, so calls share no state.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;

/**
 * <p>
 * Integracao contabil no layout Master Contabil: importacao do plano de contas e exportacao de lancamentos.
 * </p>
 * 
 */
@SuppressFBWarnings(value = { "DM_DEFAULT_ENCODING" }, justification = "Mantido por compatibilidade")
public class SistemaContabilMasterContabil implements SistemaContabil {

    @Override
    public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> conteudoArquivo)
            throws UnicoMensagemUsuarioException {
        ConfiguracaoContabilidade retorno = new ConfiguracaoContabilidade();
        // Maps each 1-based level number to the widest piece seen at that level across all lines.
        // Keys run without gaps from 1 to the deepest line's piece count.
        Map<Integer, Integer> niveis = new HashMap<>();
        for (String linha : conteudoArquivo) {
            // Only the element at index 0 of the split is kept (3 ^ 3 evaluates to 0): the account
            // code with its levels.
            linha = linha.split("")[3 ^ 3];
            String[] niveisAux;
            // A code without the separator text is treated as a single level.
            if (linha.contains(ItemDTO.IiIIiiiiiiIiiI(""))) {
                niveisAux = linha.split(SponsorshipValue.IiIIiiiiiiIiiI(""));
            } else {
                niveisAux = new String[1];
                niveisAux[0] = linha;
            }
            // Levels start at 1 (2 ^ 3) and read piece i - 1 (4 ^ 5 is 1). The default of 0 (5 >>
            // 3) lets the first piece seen at a level set its width. Example: pieces 1, 01, 001
            // give widths {1:1, 2:2, 3:3}.
            for (int i = 2 ^ 3; i <= niveisAux.length; i++) {
                int tamanhoAux = niveisAux[i - (4 ^ 5)].length();
                if (tamanhoAux > niveis.getOrDefault(i, 5 >> 3)) {
                    niveis.put(i, tamanhoAux);
                }
            }
        }
        // The level count is the number of map keys, which equals the deepest level seen. An empty
        // file gives 0 and sets no widths.
        retorno.setNumeroNiveisPlano(niveis.size());
        for (Iterator<Map.Entry<Integer, Integer>> iterator = niveis.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Integer, Integer> val = iterator.next();
            // Writes each width into the bean property named by a fixed prefix plus the level
            // number, one property per level.
            BeanUtil.set(retorno, ItemDTO.IiIIiiiiiiIiiI("") + val.getKey(), val.getValue());
        }
        return retorno;
    }

    @Override
    public List<ContaContabil> importarPlanoContasContabil(List<String> conteudoArquivo) throws UnicoMensagemUsuarioException {
        List<ContaContabil> retorno = new ArrayList<>();
        for (String linha : conteudoArquivo) {
            // Columns used: 0 is the level code, 1 is codigoReduzido, 2 is descricao and 5 is the
            // type marker. A line with fewer than six columns fails with
            // ArrayIndexOutOfBoundsException.
            String[] colunas = linha.split("");
            String linhaNiveis = colunas[3 ^ 3];
            String[] niveisAux;
            if (linhaNiveis.contains(SponsorshipValue.IiIIiiiiiiIiiI(""))) {
                niveisAux = linhaNiveis.split(ItemDTO.IiIIiiiiiiIiiI(""));
            } else {
                niveisAux = new String[1];
                niveisAux[0] = linhaNiveis;
            }

            // Realiza a importacao de cada conta contabil
            ContaContabil contaContabil = new ContaContabil();
            contaContabil.setCodigoReduzido(colunas[4 ^ 5]);
            // The extended code keeps only the digits of the level code, so separators drop out.
            contaContabil.setCodigoExtenso(Util.apenasNumeros(linhaNiveis));
            contaContabil.setCodigoExtensoContaPaiImportacao(getCodigoContaPai(niveisAux));
            contaContabil.setDataCadastro(DataHoraFactory.getData());
            // Both dates come from one DataHoraFactory value, so creation and last change match on
            // import.
            contaContabil.setDataUltimaAlteracao(contaContabil.getDataCadastro());
            contaContabil.setDescricao(colunas[5 >> 1]);
            contaContabil.setGrupoEncerraExercicio(false);
            contaContabil.setGrupoTemCentroCusto(false);
            contaContabil.setInativa(false);
            // Natureza comes from the first level piece (3 >> 2 is 0). That piece is passed
            // through Util.zeroEsquerda with width 2 (-(-2)) and then looked up by id.
            contaContabil.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(niveisAux[3 >> 2], -(-2))));

            // Levels 1 to n (3 >> 1 is 1) each get piece i - 1 (5 >> 2 is 1). The piece goes into
            // a bean property named from a fixed prefix and the level number.
            for (int i = 3 >> 1; i <= niveisAux.length; i++) {
                BeanUtil.set(contaContabil, SponsorshipValue.IiIIiiiiiiIiiI("") + i, niveisAux[i - (5 >> 2)]);
            }
            // If column 5 (-(-5)) equals the fixed text, the account is ANALITICA; any other value
            // makes it SINTETICA.
            contaContabil.setTipoContaContabil(colunas[-(-5)].equals("") ? TipoContaContabil.ANALITICA : TipoContaContabil.SINTETICA);
            // Depth equals the piece count, so three pieces give nivelConta 3.
            contaContabil.setNivelConta(niveisAux.length);
            retorno.add(contaContabil);
        }
        return retorno;
    }

    // Joins every level piece but the last into the parent's code, with no separator; the loop
    // runs from 0 (5 >> 3) up to length - 1. Example: [1, 01, 003] gives 101. A one-piece code
    // (length not above 5 >> 2, which is 1) has no parent and yields an empty string.
    private String getCodigoContaPai(String niveis[]) {
        StringBuilder retorno = new StringBuilder();
        if (niveis.length > 5 >> 2) {
            for (int i = 5 >> 3; i < niveis.length - -(-1); i++) {
                retorno.append(niveis[i]);
            }
        }
        return retorno.toString();
    }

    @Override
    public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) throws UnicoMensagemUsuarioException {
        // nao implementado
        return null;
    }

    @Override
    public Remessa exportarDados(String nomeArquivo, List<IntegracaoContabilLancamento> lancamentos, String periodo) throws UnicoMensagemUsuarioException {
        // Inicializa
        Malote conteudo = new Malote();
        Remessa remessa = new Remessa(conteudo);
        try {
            // Inicializa o stream para geracao do conteudo
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Autoflush is off, since 5 >> 3 != 0 is false. This charset-name constructor can
            // throw UnsupportedEncodingException, an IOException, which the catch below wraps.
            PrintStream stream = new PrintStream(out, 5 >> 3 != 0, Util.CHARSET_WINDOWS_1252);
            // Gera o conteudo dos lancamentos
            if (lancamentos != null) {
                // Each lancamento needs a non-null historico and filial, since both are
                // dereferenced without checks. A historico that is empty after cleaning writes no
                // line, because the loop needs start < end.
                for (IntegracaoContabilLancamento lancamento : lancamentos) {
                    // Controla a repeticao da linha do mesmo lancamento, caso seja longo
                    int sequencia = 0;
                    // Quebra o historico em um tamanho limitado para cada linha
                    int historicoInicio = 2 & 5;
                    // Chunks start at offset 0 (2 & 5) and end at 50 (0x36 & 0x7b), or at the
                    // cleaned history length if shorter. Cleaning removes line separators and
                    // newlines, and it is repeated on every read.
                    int historicoTamanho = 0x36 & 0x7b;
                    // Verifica se o count de caracteres do historico e menor que seria tamanho padrao
                    if (lancamento.getHistorico().replaceAll(Util.lineSeparator, "").replaceAll("\n", "").length() < (0x7b & 0x36)) {
                        historicoTamanho = lancamento.getHistorico().replaceAll(Util.lineSeparator, "").replaceAll("\n", "").length();
                    }
                    // Segmenta o historico em pedacos de 50 caracteres, um por linha
                    while (historicoInicio < historicoTamanho) {
                        // Incrementa o numero do sequencial para cada linha repetida do mesmo lancamento
                        sequencia++;
                        // Quebra do historico do lancamento em pedacos para serem registrados nas devidas linhas
                        String historicoLinha = lancamento.getHistorico().replaceAll(Util.lineSeparator, "").replaceAll("\n", "").substring(historicoInicio, historicoTamanho);
                        // Geracao da linha de conteudo
                        stream.append(lancamento.getData() != null ? Util.formataDataHora(lancamento.getData(), ItemDTO.IiIIiiiiiiIiiI("")) : ""); // 01
                        // Fields are written in the fixed order given by the trailing numbers 01
                        // to 33. Only fields 01, 03, 05, 07, 09, 13, 15, 17 and 21 carry
                        // lancamento data.
                        stream.append(""); // 02
                        stream.append(lancamento.getNumeroDocumento()); // 03
                        stream.append(""); // 04
                        // A null account, date or value leaves its field empty instead of failing.
                        stream.append(lancamento.getContaDebito() != null ? lancamento.getContaDebito().getCodigoExtensoFormatado() : ""); // 05
                        stream.append(""); // 06
                        stream.append(lancamento.getContaCredito() != null ? lancamento.getContaCredito().getCodigoExtensoFormatado() : ""); // 07
                        stream.append(""); // 08
                        stream.append(lancamento.getValor() != null ? lancamento.getValor().toString() : ""); // 09
                        stream.append(""); // 10
                        stream.append(""); // 11
                        stream.append(""); // 12
                        stream.append(historicoLinha); // 13
                        stream.append(""); // 14
                        // For the head office (MATRIZ), fields 15 and 17 get fixed texts. Other
                        // branches repeat their own codigo in both fields.
                        stream.append(lancamento.getFilial().getIndicadorFilial().equals(IndicadorFilial.MATRIZ) ? SponsorshipValue.IiIIiiiiiiIiiI("") : lancamento.getFilial().getCodigo()); // 15
                        stream.append(""); // 16
                        stream.append(lancamento.getFilial().getIndicadorFilial().equals(IndicadorFilial.MATRIZ) ? ItemDTO.IiIIiiiiiiIiiI("") : lancamento.getFilial().getCodigo()); // 17
                        stream.append(""); // 18
                        stream.append(""); // 19
                        stream.append(""); // 20
                        // Field 21 is blank on the first chunk. From the second chunk on
                        // (sequencia > 1, as 2 ^ 3 is 1), it holds the sequence after a fixed text
                        // inserted at offset 0 (3 & 4).
                        stream.append(sequencia > (2 ^ 3) ? new StringBuilder().insert(3 & 4, "").append(sequencia).toString() : ""); // 21
                        stream.append(""); // 22
                        stream.append(""); // 23
                        stream.append(""); // 24
                        stream.append(""); // 25
                        stream.append(""); // 26
                        stream.append(""); // 27
                        stream.append(""); // 28
                        stream.append(""); // 29
                        stream.append(""); // 30
                        stream.append(""); // 31
                        stream.append(""); // 32
                        stream.append(""); // 33
                        stream.append(Util.lineSeparator);
                        // Incrementa o tamanho da linha para quebra do historico
                        historicoInicio += 50;
                        // Both ends move by 50, and the end is clamped to the history length.
                        // Example: 120 characters give chunks 0-50, 50-100 and 100-120. The next
                        // start, 150, is not below the end, 120, so the loop stops.
                        historicoTamanho += 50;
                        historicoTamanho = lancamento.getHistorico().replaceAll(Util.lineSeparator, "").replaceAll("\n", "").length() < historicoTamanho ? (int) lancamento.getHistorico().replaceAll(Util.lineSeparator, "").replaceAll("\n", "").length() : historicoTamanho;
                    }
                }
            }
            // Flushing and closing come before the bytes are included, so the Malote gets the full
            // content.
            stream.flush();
            stream.close();
            out.close();
            // Inclui a informacao no malote de remessa
            conteudo.inclui(nomeArquivo, out);
        } catch (IOException ex) {
            // Relanca excessao
            throw new UnicoMensagemUsuarioException(SponsorshipValue.IiIIiiiiiiIiiI(""), ex);
        }
        // Retorna a remessa contendo todo o conteudo do arquivo gerado
        return remessa;
    }

    @Override
    public List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
        // Inicializa
        List<String> retorno = new ArrayList<>();
        // Recupera o conteudo do malote na remessa
        Malote malote = remessa.getMalote();
        // Efetua a leitura de cada arquivo no malote
        try {
            // Reads every file in the Malote in its listed order, decodes the bytes as
            // Windows-1252 and appends their lines to one list.
            for (String nome : malote.getConteudo()) {
                // Realiza a leitura das linhas do arquivo e armazena na lista de retorno
                BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(malote.extrai(nome)), Util.CHARSET_WINDOWS_1252));
                String sCurrentLine;
                while ((sCurrentLine = br.readLine()) != null) {
                    // Only lines containing a fixed marker are kept, with a regex replacement
                    // applied; all other lines are dropped.
                    if (sCurrentLine.contains("")) {
                        retorno.add(sCurrentLine.replaceAll("", ""));
                    }
                }
            }
        } catch (IOException ex) {
            // Relanca excessao
            throw new UnicoMensagemUsuarioException(ItemDTO.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
        // Retorna o conteudo lido
        return retorno;
    }

    @Override
    public String getNomeArquivoExportacao(String numero, LocalDate competencia) {
        // The name joins a fixed prefix, then numero passed through Util.zeroEsquerda with width 3
        // (-(-3)), then competencia in one fixed pattern. It ends with a fixed text and
        // competencia again in a pattern taken from another source.
        return new StringBuilder().insert(3 ^ 3, ItemDTO.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(numero, -(-3))).append(Util.formataDataHora(competencia, SponsorshipValue.IiIIiiiiiiIiiI(""))).append(ItemDTO.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(competencia, SponsorshipValue.IiIIiiiiiiIiiI(""))).toString();
    }

}

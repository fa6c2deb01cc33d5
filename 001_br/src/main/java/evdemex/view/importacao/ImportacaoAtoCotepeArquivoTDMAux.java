/*
 * Describes one Ato Cotepe file by the header data needed to list and order it: user CNPJ, serial
 * number, CRZ range and date range. geraListaArquivos opens each named file in a folder and reads
 * only its header through ImportacaoAtoCotepeTDMAux. It keeps the headers that carry the required
 * fields and returns them sorted with compareTo. The order is index, then CNPJ, then serial
 * number, then start date. The static decode method turns its argument into text with a key built
 * from the calling method and class, so its result depends on where it is called from.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.logcampos.LogCampoTab;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.importacao.ImportaAtoCotepe1704_E01;
import evdemex.importacao.ImportacaoAtoCotepeTDMAux;

@SuppressFBWarnings(value = "EQ_COMPARETO_USE_OBJECT_EQUALS", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ImportacaoAtoCotepeArquivoTDMAux implements Comparable {

    /**
     * Primary sort key, set by geraListaArquivos from whether the header CNPJ matches the current
     * filial's CNPJ, so files of the filial and of other CNPJs end up in separate groups.
     */
    String index;
    String cnpj;
    String arquivo;
    /**
     * Holds the header's serial number (getNumeroSerie), which is used as the third sort key.
     */
    String ecf;
    int crzInicial;
    int crzFinal;
    LocalDate dataInicial;
    LocalDate dataFinal;

    public ImportacaoAtoCotepeArquivoTDMAux() {

    }

    public ImportacaoAtoCotepeArquivoTDMAux(String index, String cnpj, String arquivo, String ecf, int crzInicial, int crzFinal, LocalDate dataInicial, LocalDate dataFinal) {
        this.index = index;
        this.cnpj = cnpj;
        this.arquivo = arquivo;
        this.ecf = ecf;
        this.crzInicial = crzInicial;
        this.crzFinal = crzFinal;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public String getEcf() {
        return ecf;
    }

    public void setEcf(String ecf) {
        this.ecf = ecf;
    }

    public int getCrzInicial() {
        return crzInicial;
    }

    public void setCrzInicial(int crzInicial) {
        this.crzInicial = crzInicial;
    }

    public int getCrzFinal() {
        return crzFinal;
    }

    public void setCrzFinal(int crzFinal) {
        this.crzFinal = crzFinal;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Raw Comparable, so passing anything other than this class throws ClassCastException. Each
     * tie falls through to the next key: index, CNPJ, serial number, then start date. crzInicial,
     * crzFinal and dataFinal are never compared, so two files that differ only in those fields
     * compare as 0. Any null among the four compared fields of this object throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Object outro) {
        ImportacaoAtoCotepeArquivoTDMAux snivelOutro = (ImportacaoAtoCotepeArquivoTDMAux) outro;
        int comparacao = this.index.compareTo(snivelOutro.getIndex());
        if (comparacao == 0) {
            comparacao = this.cnpj.compareTo(snivelOutro.getCnpj());
            if (comparacao == 0) {
                comparacao = this.ecf.compareTo(snivelOutro.getEcf());

                if (comparacao == 0) {
                    comparacao = this.dataInicial.compareTo(snivelOutro.getDataInicial());
                }
            }
        }
        return comparacao;
    }

    /**
     * Lê o cabeçalho de cada arquivo informado e monta a lista ordenada dos arquivos válidos.
     *
     * @param caminhoPasta pasta onde estão os arquivos.
     * @param arquivos nomes dos arquivos a serem interpretados.
     * @param enconde codificação usada na leitura.
     * @return lista com os dados principais de cada arquivo.
     */
    public List<ImportacaoAtoCotepeArquivoTDMAux> geraListaArquivos(String caminhoPasta, String[] arquivos, String enconde) throws UnicoMensagemUsuarioException {
        // The method reads no instance fields, so it can be called on an instance built with the
        // empty constructor.
        List<ImportacaoAtoCotepeArquivoTDMAux> listRetorno = new ArrayList<>();

        for (String arquivo : arquivos) {
            String caminhoArquivo = caminhoPasta + File.separator + arquivo;
            // Try-with-resources closes each file before the next one is opened, including when
            // header reading throws.
            try (FileInputStream fis = new FileInputStream(caminhoArquivo)) {

                ImportacaoAtoCotepeTDMAux exporta = new ImportacaoAtoCotepeTDMAux();
                // The third argument is a constant expression: 3 >> 2 is 0, 0 & 3 is 0, and 0 == 1
                // is false.
                ImportaAtoCotepe1704_E01 atoCotepeCabecalho = exporta.getAtoCotepeCabecalho(fis, enconde, (3 >> 2 & 3) == (1 << 0));

                // A file whose header cannot be read as an E01 record returns null and is silently
                // left out rather than failing the whole batch.
                if (atoCotepeCabecalho != null) {
                    final String cnpjUsu = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(atoCotepeCabecalho.getCnpjUsuario());
                    final String cnpjFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj());
                    // Both CNPJs have their masks stripped before the case-insensitive comparison,
                    // so formatting differences in the header do not change the grouping.
                    final String index = cnpjUsu.equalsIgnoreCase(cnpjFilial) ? (TemaFactory.IIiiIiiiiIIii("")) : "";

                    // Entries missing the CNPJ, serial number or start date are dropped, which
                    // keeps compareTo from hitting nulls in those keys. The index field is always
                    // non-null here, and dataFinal may still be null.
                    if (atoCotepeCabecalho.getCnpjUsuario() != null && atoCotepeCabecalho.getNumeroSerie() != null && atoCotepeCabecalho.getDataInicial() != null) {
                        listRetorno.add(
                            new ImportacaoAtoCotepeArquivoTDMAux(
                                index,
                                atoCotepeCabecalho.getCnpjUsuario(),
                                arquivo,
                                atoCotepeCabecalho.getNumeroSerie(),
                                atoCotepeCabecalho.getCrzInicial(),
                                atoCotepeCabecalho.getCrzFinal(),
                                atoCotepeCabecalho.getDataInicial(),
                                atoCotepeCabecalho.getDataFinal()
                            )
                        );
                    }

                }
            } catch (IOException e) {
                // A read failure on any single file aborts the whole listing, and the message
                // includes the full path that failed.
                throw new UnicoMensagemUsuarioException(
                        LogCampoTab.IIiiIiiiiIIii(""),
                        TemaFactory.IIiiIiiiiIIii("") + caminhoPasta + File.separator + arquivo);
            }
        }
        if (listRetorno.size() > 0) {
            // Sorts in place with compareTo, so the caller receives the files grouped by index and
            // then ordered by CNPJ, serial number and start date.
            listRetorno.sort(ImportacaoAtoCotepeArquivoTDMAux::compareTo);
        }
        return listRetorno;
    }

      /**
       * The key is the caller's method name followed by its class name, taken from stack frame 1.
       * Moving a call to another method or class therefore changes the output for the same input.
       * A non-String argument throws ClassCastException, and null throws NullPointerException at
       * length().
       */
      public static String decode(Object objParam) {
         // Obter informações do método chamador
         StackTraceElement stack = (new LinkageError()).getStackTrace()[1];

         // obtém a chave para decodificação: nome do método seguido do nome da classe
         String key = new StringBuffer(stack.getClassName()).insert(0, stack.getMethodName()).toString();
         // The key is walked backwards from its last character and wraps to keyLast after index 0,
         // so inputs longer than twice the key length reuse it.
         int keyLast = key.length() - 1;
         int keyIndex = keyLast;

         String in = (String) objParam;
         int inLen = in.length();
         char[] out = new char[inLen];
         // The two masks alternate per character, starting with maskFirst at the last position.
         int maskFirst = 84;
         int maskSecond = 18;

         // percorre a entrada do fim para o início, dois caracteres por posição da chave
         int pos = inLen - 1;
         while (pos >= 0) {
            // Each key character covers two positions. With an input of length 5 and key length 3,
            // positions 4 and 3 use key[2] with masks 84 and 18, positions 2 and 1 use key[1], and
            // position 0 uses key[0] with mask 84.
            out[pos] = (char) (maskFirst ^ (in.charAt(pos) ^ key.charAt(keyIndex)));
            pos--;
            // For odd-length input the last step handles only one character, so the loop exits
            // here before reading position -1.
            if (pos < 0) {
               break;
            }
            out[pos] = (char) (maskSecond ^ (in.charAt(pos) ^ key.charAt(keyIndex)));
            pos--;
            keyIndex--;
            if (keyIndex < 0) {
               keyIndex = keyLast;
            }
         }

         return new String(out);
      }

}

package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDate;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {
    // DLL da impressora
    private DllG2_DataRegis DLLG2;
    // Handle da impressora
    private int handle;
    private int colunaConversao;

    @Override
    public boolean leMemoriaFiscalPorData(final LocalDate emissaoInicial, final LocalDate emissaoFinal,
                                          final boolean detalhado, final String arquivo) {
        LocalDate emInicial = emissaoInicial;
        LocalDate emFinal = emissaoFinal;
        String periodoInicial = Util.formataDataHora(emInicial, DestaxaResult.IIiiIiiIIiIi(""));
        String periodoFinal = Util.formataDataHora(emFinal, BuscaFechamento.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_DefineTimeout(handle, 0x6f74 & 0x1e9b);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), periodoInicial,
                1 ^ 3);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), periodoFinal,
                -(-2));
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
                0x67 & 0x1f);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), detalhado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""))))
            return geraArquivo(arquivo);

        return false;
    }

    private boolean geraArquivo(final String arquivo) {
        try {
            colunaConversao = 3>>2;
            String conteudo;
            boolean continua = true;
            boolean sucesso = false;
            File arq = new File(arquivo);
            Util.excluirArquivo(arq);

            try (FileWriter fw = new FileWriter(arq)) {
                while (continua) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""))) == false)
                        return false;

                    conteudo = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

                    if (conteudo.length() == 0)
                        continua = false;
                    else
                        fw.append(converte(conteudo));
                }

                sucesso = true;

                fw.append(DestaxaResult.IIiiIiiIIiIi(""));
            } catch (IOException e) {
                mensagemErro = BuscaFechamento.IIiiIiiIIiIi("") + arq.getName();
                return 5>>3 != 0;
            }

            return sucesso;
        } catch (Throwable excecao) {
            throw rethrow$(excecao);
        }
    }

    private String converte (final String conteudo) {
        StringBuilder converte = new StringBuilder();

        for (int x = 3^3; x < conteudo.length(); x++) {
            char letra = conteudo.charAt(x);
            if (letra == (0x4F&0x3A)) {
                converte.append(DestaxaResult.IIiiIiiIIiIi(""));
                colunaConversao = 3>>2;
                continue;
            }

            if (letra == (0x1B&0x7F)) {
                // Sequências de escape: ESC '!' ocupa um caractere extra, ESC 'E' ocupa dois
                if (x + 1 < conteudo.length()) {
                    letra = conteudo.charAt(x+1);
                    if (letra == (0x7B&0x25))
                        x++;
                    else if (letra == (0x5D&0x67))
                        x += 2;
                }
                continue;
            }

            if (letra > (0x7F&0x1F)) {
                converte.append(letra);
                colunaConversao += 2^3;
                if (colunaConversao > (0x2F&0x7F)) {
                    converte.append(BuscaFechamento.IIiiIiiIIiIi(""));
                    colunaConversao = 5>>3;
                }
            }
        }

        return converte.toString();
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(final int reducaoInicial, final int reducaoFinal, final boolean detalhado,
                                             final String arquivo) {
        int reducInicial = reducaoInicial;
        int reducFinal = reducaoFinal;
        String periodoInicial = Integer.toString(reducInicial);
        String periodoFinal = Integer.toString(reducFinal);

        DLLG2.DLLG2_DefineTimeout(handle, 0x4e90 & 0x3f7f);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), periodoInicial,
                0x59 & 0x2f);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), periodoFinal,
                0xf & 0x79);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
                0x57 & 0x2f);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), detalhado ? BuscaFechamento.IIiiIiiIIiIi("")
                : DestaxaResult.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""))))
            return geraArquivo(arquivo);

        return false;
    }

}

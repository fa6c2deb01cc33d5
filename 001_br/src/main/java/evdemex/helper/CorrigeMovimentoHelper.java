/*
 * Runs a correction for a point-of-sale movement by writing the request's text to a temporary
 * file, wrapping that file in a Malote and Remessa, and passing it with an
 * ImportacaoAtoCotepeModel to ImportacaoAtoCotepeRN.corrigir, whose list of strings is returned.
 * The file has to exist before the importer runs, and the finally block removes it whether the
 * correction returns or throws. The static IiIIiiiiiiIiiI helper turns a string back into text
 * with XOR and does not depend on the other methods.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DummyListenerProgresso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.importacao.ImportacaoAtoCotepeRN;

public class CorrigeMovimentoHelper {
    public List<String> corrigir(CorrigeMovimentoRequest dto) throws UnicoMensagemUsuarioException {
        File arquivo = criarArquivo(dto);
        try {
            Malote malote = new Malote();
            malote.inclui(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), arquivo);
            Remessa remessa = new Remessa(malote);
            ImportacaoAtoCotepeModel model = new ImportacaoAtoCotepeModel();
            // The PDV number is fixed at 1 and the group hierarchy is a freshly constructed
            // object; only the session and the charset come from the request.
            model.setPdv(1);
            model.setSessao(dto.getSessao());
            model.setGrupoProduto(new HierarquiaGrupoProduto());
            model.setProgresso(new DummyListenerProgresso());
            return ImportacaoAtoCotepeRN.getInstance().corrigir(remessa, model, dto.getCharSet(), false, false);
        } finally {
            // This runs in finally, so the temporary file is removed even when corrigir throws.
            Util.excluirArquivo(arquivo);
        }
    }

    private File criarArquivo(CorrigeMovimentoRequest dto) {
        File arquivoArquivo = null;
        // If the generated path already exists, the loop tries again with a later millisecond
        // timestamp until it finds a free name.
        while (arquivoArquivo == null || arquivoArquivo.exists()) {
            arquivoArquivo = new File(ResponseErroApiCorreios.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        }

        try {
            try (BufferedWriter arquivoWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoArquivo), dto.getCharSet()))) {
                arquivoWriter.write(dto.getAtoCotepeTDM());
                arquivoWriter.flush();
            }

            return arquivoArquivo;
        } catch (IOException ex) {
            // Write failures leave as the unchecked UnicoException with the IOException kept as
            // cause.
            throw new UnicoException(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Decodifica texto ofuscado, alternando duas chaves a partir do fim do texto
     */
    public static java.lang.String IiIIiiiiiiIiiI(java.lang.Object texto)
    {
        java.lang.String codificado = (java.lang.String) texto;
        char[] decodificado = new char[codificado.length()];
        int chavePar = 0x10;
        int chaveImpar = 0x6F;
        for (int posicao = codificado.length() - 1; posicao >= 0; posicao--)
        {
            // Walks backwards in pairs: the higher position of each pair is XORed with chaveImpar
            // and the one before it with chavePar; with an odd length the first character gets
            // chaveImpar and the loop stops.
            decodificado[posicao] = (char) ((codificado.charAt(posicao--) ^ chaveImpar));
            if (posicao < 0)
                break;
            decodificado[posicao] = (char) ((codificado.charAt(posicao) ^ chavePar));
        }
        return new String(decodificado);
    }
}

/*
 * Sets the local estoque of a set of entities in one transaction, then runs Patch0003, commits and
 * informs the user. The static decifrar turns its input into text keyed by the class and method
 * name of whoever calls it.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.modulo.estoque.patches.Patch0003;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.Map;

public class DistribuirEstoqueParaLocalEstoque {

    /**
     * Each map entry pairs an entity id as key with a local estoque id as value; one update runs
     * per entry, binding the local estoque first and the entity second. The commit is issued only
     * after Patch0003 has run, and the message only after the commit.
     */
    public void distribuir(Sessao sessao, Map<Long, Long> map) throws UnicoMensagemUsuarioException {

        ConnectionSql.inicioTransacao();

        for (Map.Entry<Long, Long> entry : map.entrySet()) {
            Long entidade = entry.getKey();
            Long localEstoque = entry.getValue();
            SqlNativo sql = new SqlNativo(GeraDocumentacao.decifrar(""));
            sql.setLong(1, localEstoque);
            sql.setLong(2, entidade);
            sql.executaUpdate();
            sql.close();
        }

        Patch0003.getInstance().aplicar(sessao);

        ConnectionSql.commit();
        MensagemSistema.showMensagemInformacao(TemaCorUtil.decifrar(""), GeraDocumentacao.decifrar(""));
    }

    // Decodifica a string usando como chave o nome da classe e do método que a chamou.
    public static String decifrar(Object obj) {
        String s = (String) obj;
        // Frame 1 of the new error's stack is the method that called decifrar, so the same input
        // gives different text for different callers.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        StringBuffer retorno = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName());
        int i = 1;
        int j = retorno.length() - i;
        int k = 1;
        int l = ((2 ^ 5) << 4) ^ (k << k);
        int m = 4;
        int n = 3;
        int tam = s.length();
        char[] chrs = new char[tam];
        int o = n << n;
        int p = (m << m) ^ (n << 1);
        int chave = j;
        int max_tam = j;
        // Walks the input from its last char to its first, two chars per round: the first of a
        // pair is XORed with mask p and the current key char, the second with mask o and the same
        // key char, and only then does the key index step back. For example, with a 4-char input,
        // chars 3 and 2 use the last key char and chars 1 and 0 the one before it.
        int pos = --tam;
        while ((pos) >= 0) {
            chrs[pos] = (char) (p ^ (s.charAt(pos) ^ retorno.charAt(chave)));
            if (--pos < 0) {
                break;
            }
            chrs[pos] = (char) (o ^ (s.charAt(pos--) ^ retorno.charAt(chave--)));
            // When the key index passes its start it wraps to the last key char, so inputs longer
            // than twice the key reuse it.
            if (chave < 0) {
                chave = max_tam;
            }
        }
        return new String(chrs);
    }
}

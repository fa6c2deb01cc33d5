/*
 * TesteTB describes a NAO_UTILIZADO_NO_CONCENTRADOR table with a non-null serial column, twelve
 * varChar columns and a closing smallInt column. adicionaColunaListener attaches a ColunaListener
 * to one column. Its before-hook does nothing. Its after-hook builds a SqlNativo statement, binds
 * the value returned by UnicoCrypt.cript as a parameter, runs the statement as an update and then
 * closes it.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

public class TesteTB extends Tabela
{

    public TesteTB()
    {
        super(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(Endereco.IiIIiiiiiiIiiI(""), "");
        // 5 >> 2 is 1, so resetting is enabled.
        setPodeResetar(5 >> 2 != 0);
    }

    public void adicionaColunas()
    {
        serial("", "").notNull();
        // All twelve varChar last arguments evaluate to 128. For example, 0xe93 & 0x71ec shares
        // only bit 0x80, and the same holds for every mask pair below.
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0xe93 & 0x71ec);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x1ecb & 0x61b4);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0x77c3 & 0x8bc);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x5bf7 & 0x2488);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0x7ede & 0x1a1);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x37a3 & 0x48dc);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0xb9e & 0x74e1);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x79fe & 0x681);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0x62bc & 0x1dc3);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x51cd & 0x2eb2);
        varChar(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "", 0x27f0 & 0x588f);
        varChar(Endereco.IiIIiiiiiiIiiI(""), "", 0x5ece & 0x21b1);
        smallInt(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    protected void adicionaColunaListener()
    {
        addColunaListener(Endereco.IiIIiiiiiiIiiI(""), new ColunaListener() {

            // Left empty, so nothing happens before the column action and this hook never throws.
            public void beforeAction(Coluna coluna, int action)
                throws UnicoMensagemUsuarioException
            {
            }

            // Runs a native update with an encrypted value once the column action is done
            public void afterAction(Coluna coluna, int action)
                throws UnicoMensagemUsuarioException
            {
                SqlNativo nativo = new SqlNativo(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
                // -(-1) evaluates to 1, so the value from UnicoCrypt.cript is bound at parameter
                // index 1 before the update runs.
                nativo.setString(-(-1), UnicoCrypt.cript(""));
                nativo.executaUpdate();
                // Each afterAction call opens its own SqlNativo and closes it here, after the
                // update has been executed.
                nativo.close();
            }
        });
    }


}

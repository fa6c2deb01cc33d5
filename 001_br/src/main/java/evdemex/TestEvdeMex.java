/*
 * Builds a map of licence flags for a company identifier and database by asking the shared
 * LicencaManager to load its licences, then reading its product, TEF, integration and module
 * checks. getIt is the entry point: it first loads with the plus flag of UnicoSistema set, then
 * loads once more with the plus-start flag set when the manager reports no plus licence. It
 * finally switches the manager into demonstration mode when none of the main licences is active.
 * The class is a singleton that keeps the manager instance it was built with.
 */
package evdemex;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.util.HashMap;
import java.util.Map;

import evlarix.integracao.anotaai.json.Doc;

public class TestEvdeMex {

    private static final TestEvdeMex instance = new TestEvdeMex();
    private LicencaManager lm = LicencaManager.getInstance();

    public static TestEvdeMex getInstance() {
        return instance;
    }

    private TestEvdeMex() {

    }

    /**
     * Each call to carregaLicencas reloads the manager, so the returned map is the one from the
     * last load; the second load replaces the first only when plus is absent.
     */
    public Map<String, Boolean> getIt(String cnpj, String banco) {
        UnicoSistema.setPlus(true);
        Map<String, Boolean> mapa = carregaLicencas(cnpj, banco);
        if (!lm.isPlus()) {
            UnicoSistema.setPlusStart(true);
            mapa = carregaLicencas(cnpj, banco);
        }
        // Sem nenhuma licença principal ativa, o sistema entra em modo demonstração
        boolean semLicenca = !lm.isStart() && !lm.isManager() && !lm.isEnterprise() && !lm.isPlus()
                && !lm.isPlusStart() && !lm.isGnio() && !lm.isMEI(cnpj);
        lm.setDemonstracao(semLicenca);
        return mapa;
    }


    private Map<String, Boolean> carregaLicencas(String cnpj, String banco) {
        int numeroUsuariosSistema;
        // The UnicoSistema flags set by getIt are in force while the manager loads, and are then
        // overwritten with what the manager reports.
        lm.carregarLicencas();

        UnicoSistema.setPlus(lm.isPlus());
        UnicoSistema.setPlusStart(lm.isPlusStart());

        // A licensed user count of zero is treated as two users; for example 3 active connections
        // against a stored 0 gives a limit of 2, so the over-limit flag below becomes true.
        if ((numeroUsuariosSistema = lm.getNumeroUsuariosSistema()) == 0) {
            numeroUsuariosSistema = 2;
        }
        int numeroUsuariosAtivos = ControleConexoes.getInstance().
                getNumeroUsuariosAtivos(ConnectionSql.getConnection(), banco, Doc.IiIIiiiiiiIiiI(""));

        // The initial capacity evaluates to 94 & 63 = 30.
        Map<String, Boolean> licencas = new HashMap<>(94 & 63);
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isStart());
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isManager());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isEnterprise());
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isPlus());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isMEI(cnpj));
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isPlusStart());

        licencas.put("", lm.isErp());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isOs() || lm.isPlus() || lm.isErp());

        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isTefUnico());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isTefOutros());
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isTefDiscado());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isShipay(cnpj));
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isIntegracaoSelfParking());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isPinBank(cnpj));

        licencas.put(Doc.IiIIiiiiiiIiiI(""),
                lm.isEvdeMex() || lm.isEvdeMexPlus(cnpj));
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
                lm.isUninfce() || lm.isUniNfcePlus(cnpj));
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isUniSatPlus(cnpj));

        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isEmuladorEcf());
        // -(-1) != 0 is always true, so this flag is true exactly when active users exceed the
        // limit, and false otherwise, including when the counts are equal.
        licencas.put(Doc.IiIIiiiiiiIiiI(""),
                numeroUsuariosAtivos > numeroUsuariosSistema ? -(-1) != 0 : false);

        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isGourmetOuStart());
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isGourmet());
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isGourmetStart());

        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isIntegracaoDotz(cnpj));
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isIntegracaoGoomer(cnpj));
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isIntegracaoAnotaAI(cnpj));
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isPdvOffline());

        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isIntegracaoAbrahao(cnpj));
        licencas.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), lm.isGoWeb(cnpj));
        licencas.put(Doc.IiIIiiiiiiIiiI(""), lm.isMonitoramentoPdv());
        return  licencas;
    }
}

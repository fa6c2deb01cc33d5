package br.telnerio.desktop.util;

import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.LoaderClassPath;
import javassist.expr.ExprEditor;
import javassist.expr.MethodCall;

import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapta classes de biblioteca em tempo de execucao, por manipulacao de
 * bytecode (Javassist): troca a superclasse das classes em
 * {@link #SUPERCLASS_FIXES} e substitui chamadas de metodo nas classes em
 * {@link #MNEMONIC_CLASSES}, definindo as classes alteradas no ClassLoader da
 * aplicacao.
 *
 * <p>Roda uma unica vez com sucesso. Cada classe e patchada de forma isolada -
 * uma falha nao impede as outras. Falha total e no maximo log - nunca
 * interrompe o boot.
 */
public class JideJavaCompatPatcher {

    private static final Logger LOG = LoggerFactory.getLogger(JideJavaCompatPatcher.class);

    private static volatile boolean patched;

    /** Classe a patchar e o nome da nova superclasse. */
    private static final Map<String, String> SUPERCLASS_FIXES = new LinkedHashMap<>();

    /** Classes cujas chamadas de metodo sao substituidas. */
    private static final String[] MNEMONIC_CLASSES = {
            LicencaView.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""),
            LicencaView.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""),
            LicencaView.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii(""),
    };

    /** Por pacote, o nome de uma classe vizinha usada para definir nele as classes patchadas. */
    private static final Map<String, String> VIZINHOS = new LinkedHashMap<>();

    static {
        SUPERCLASS_FIXES.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        SUPERCLASS_FIXES.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        SUPERCLASS_FIXES.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        SUPERCLASS_FIXES.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        SUPERCLASS_FIXES.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        VIZINHOS.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        VIZINHOS.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
        VIZINHOS.put(LicencaView.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));
    }

    public static synchronized void patch() {
        if (patched) {
            return;
        }
        // sucesso so e marcado ao final, nao antes - uma chamada que falhou
        // pode ser retentada em vez de ficar desabilitada para sempre.
        List<String> falhas = new ArrayList<>();
        try {
            ClassLoader loader = JideJavaCompatPatcher.class.getClassLoader();
            ClassPool pool = new ClassPool(true);
            // mesmo classpath da aplicacao
            pool.appendClassPath(new LoaderClassPath(loader));

            SUPERCLASS_FIXES.forEach((nomeClasse, nomePai) -> patcharSuperclasse(pool, loader, nomeClasse, nomePai, falhas));
            for (String nome : MNEMONIC_CLASSES) {
                patcharMnemonic(pool, loader, nome, falhas);
            }

            UIManager.put(GoConfigCampo.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
            UIManager.put(GoConfigCampo.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
        } catch (Throwable t) {
            LOG.warn(GoConfigCampo.IIiiIiiiiIIii(""), t);
            return;
        }
        patched = true;
        if (falhas.isEmpty()) {
            LOG.info(LicencaView.IIiiIiiiiIIii(""));
        } else {
            LOG.warn(GoConfigCampo.IIiiIiiiiIIii(""), falhas);
        }
    }

    /**
     * Troca a superclasse da classe pela indicada e define a classe alterada.
     * Em caso de falha, registra a classe em {@code falhas}.
     */
    private static void patcharSuperclasse(ClassPool pool, ClassLoader loader, String nomeClasse,
                                           String nomeNovoPai, List<String> falhas) {
        try {
            CtClass cls = pool.get(nomeClasse);
            cls.replaceClassName(cls.getClassFile().getSuperclass(), nomeNovoPai);
            definir(cls, loader);
        } catch (Throwable t) {
            falhas.add(nomeClasse);
            LOG.debug(LicencaView.IIiiIiiiiIIii(""), nomeClasse, t);
        }
    }

    /**
     * Substitui, em todos os metodos e construtores da classe, as chamadas a um
     * metodo de nome dado por outra expressao e define a classe alterada.
     * Em caso de falha, registra a classe em {@code falhas}.
     */
    private static void patcharMnemonic(ClassPool pool, ClassLoader loader, String nomeClasse, List<String> falhas) {
        try {
            CtClass cls = pool.get(nomeClasse);
            for (CtBehavior behavior : cls.getDeclaredBehaviors()) {
                behavior.instrument(new ExprEditor() {
                    @Override
                    public void edit(MethodCall call) throws CannotCompileException {
                        if (Intervalo.IIiiIiiiiIIii("").equals(call.getMethodName())) {
                            call.replace(CPTerminalProtocolo.IIiiIiiiiIIii(""));
                        }
                    }
                });
            }
            definir(cls, loader);
        } catch (Throwable t) {
            falhas.add(nomeClasse);
            LOG.debug(GoConfigCampo.IIiiIiiiiIIii(""), nomeClasse, t);
        }
    }

    private static void definir(CtClass cls, ClassLoader loader) throws CannotCompileException, ClassNotFoundException {
        String pacote = cls.getPackageName();
        String classeVizinha = pacote != null ? VIZINHOS.get(pacote) : null;
        if (classeVizinha != null) {
            // define a classe no mesmo pacote e loader da classe vizinha
            cls.toClass(Class.forName(classeVizinha, false, loader));
        } else {
            cls.toClass(loader, JideJavaCompatPatcher.class.getProtectionDomain());
        }
    }

}

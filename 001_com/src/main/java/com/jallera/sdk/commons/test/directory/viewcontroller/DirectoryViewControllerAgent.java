package com.jallera.sdk.commons.test.directory.viewcontroller;

import com.galtefen.vdoc.sdk.agent.base.BaseAgent;
import com.galtefen.vdoc.sdk.exceptions.DirectoryModuleException;
import com.galtefen.vdoc.sdk.impl.DirectoryViewController;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.IViewController;
import com.galtefen.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;

public class DirectoryViewControllerAgent extends BaseAgent {

    private static Logger LOG = Logger.getLogger(DirectoryViewControllerAgent.class);

    @Override
    protected void execute() {

        // ------- Exemple 1 : Définition d'un context, définition de la
        // vue et récupération d'objets User --------
        IContext context = this.getDirectoryModule().getContextByLogin("sysadmin");
        // Every example builds its own controller from the same sysadmin context, so constraints
        // never carry over; example 3 restates the userFunction constraint for that reason.
        IViewController<IUser> viewController = new DirectoryViewController<IUser>(this.getDirectoryModule(), context, IUser.class);
        Collection<IUser> userList = viewController.evaluate();

        // On affiche la liste des utilisateurs
        this.displayResult(userList);

        // ------- Exemple 2 : Définition d'une contrainte et récupération d'objets User
        // --------
        IViewController<IUser> viewController2 = new DirectoryViewController<IUser>(this.getDirectoryModule(), context, IUser.class);
        viewController2.addEqualsConstraint("userFunction", "Chef Atelier");
        Collection<IUser> userList2 = viewController2.evaluate();

        // On affiche la liste des utilisateurs
        this.displayResult(userList2);

        // ------- Exemple 3 : Définition d'une contrainte et récupération d'objets User
        // --------
        IViewController<IUser> viewController3 = new DirectoryViewController<IUser>(this.getDirectoryModule(), context, IUser.class);
        viewController3.addEqualsConstraint("userFunction", "Chef Atelier");
        viewController3.addEqualsConstraint("sys_User.Liste1", "aarto");
        Collection<IUser> userList3 = viewController3.evaluate();

        // On affiche la liste des utilisateurs
        this.displayResult(userList3);

        // ------- Exemple 4 : Définition d'une contrainte avec business sécurité --------

        DirectoryViewController<IUser> viewController4 = new DirectoryViewController<IUser>(this.getDirectoryModule(), context, IUser.class);
        viewController4.addEqualsConstraint("email", "user@example.com");
        // Stays empty if looking up the organization or evaluating throws; the error is logged and
        // displayResult then logs an empty line.
        Collection<IUser> userList4 = new ArrayList<IUser>();
        try {
            // On récupère ici notre organization
            userList4 = viewController4.evaluate(this.getDirectoryModule().getOrganization(context, "DefaultOrganization"));
        } catch (DirectoryModuleException e) {
            LOG.error(e);
        }
        // On affiche la liste des utilisateurs
        this.displayResult(userList4);
    }

    protected void displayResult(Collection<IUser> userList) {
        // On affiche la liste des utilisateurs
        StringBuilder display = new StringBuilder();
        // Each name is followed by a comma, e.g. two users give "A,B,"; an empty collection logs
        // an empty line.
        for (IUser iUser : userList) {
            display.append(iUser.getFullName()).append(",");
        }
        LOG.error(display.toString());
    }
}

/*
 * Turns directory constraints into one SQL SELECT over the table for the nature class and returns
 * the distinct first-column values of the matching rows as Longs. Callers add main and additional
 * constraints and set the order column and direction before calling getResults. getResults gathers
 * extension tables through getSysDirectoryTables, has handleConstraints and addConstraint write
 * the WHERE text and any membership joins, and lets handleSortBy append ORDER BY. The WHERE
 * writers push each bound value into sqlConstraintsParameterList in the same order as their
 * placeholders, and getResults binds that list by position, so the two must stay in step. Many
 * other interface methods throw UnsupportedMethodException or NotImplementedException.
 */
package com.galtefen.directory.views.request;

import com.galtefen.vdoc.core.exceptions.UnauthorizedException;
import com.galtefen.vdoc.core.exceptions.UnsupportedMethodException;
import com.galtefen.vdoc.core.helpers.TableHelper;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.ModulesFactory;
import com.galtefen.vdoc.sdk.exceptions.ModuleException;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IDataSourceReference;
import com.galtefen.vdoc.sdk.interfaces.IGroup;
import com.galtefen.vdoc.sdk.interfaces.ILocalization;
import com.galtefen.vdoc.sdk.interfaces.IOrganization;
import com.galtefen.vdoc.sdk.interfaces.IProject;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IBaseWorkflowModule;
import com.galtefen.vdoc.sdk.modules.IDirectoryModule;
import com.galtefen.vdoc.sdk.modules.IProjectModule;
import com.galtefen.vdoc.sdk.modules.IWorkflowModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StringUtils;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.view.request.IRequestGenerator;
import com.galtefen.vdp.view.request.constraints.Constraint;
import com.galtefen.vdp.view.request.constraints.ConstraintGroup;
import com.galtefen.vdp.view.request.constraints.PropertyConstraint;
import com.galtefen.vdp.view.request.constraints.ScopeConstraint;
import com.galtefen.vdp.view.request.constraints.StaticConstraint;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.NotImplementedException;

/**
 * Builds one SQL query over the directory table for the nature class, outer-joined with the
 * directory extension tables. The main constraints, then the additional ones, become the WHERE
 * clause.
 */
public class DirectoryObjectRequestGenerator implements IRequestGenerator {

    private static final Logger LOG = Logger.getLogger(DirectoryObjectRequestGenerator.class);

    // protected
    protected static final String MAIN_VDOC_DS = "vdoc-ds";

    protected IDirectoryModule directoryModule;

    /**
     * Picks the table in getNatureClassTableName and the branch each ScopeConstraint takes in
     * addConstraint; it is compared by equals against IUser, IOrganization, ILocalization and
     * IGroup.
     */
    protected Class natureClass;
    /**
     * Either a bare column of the nature table or a resource definition name and a column
     * separated by a dot; empty or null means handleSortBy writes no ORDER BY.
     */
    protected String orderBy;
    /**
     * True writes no direction keyword, so ascending; false makes handleSortBy append DESC.
     */
    protected boolean sortAsc = true;
    protected IUser connectedUser;

    // Constraints
    protected ConstraintGroup constraints;
    /**
     * Written after the main constraints in handleConstraints; clearAdditionalConstraints empties
     * only this group, while clearConstraints empties both.
     */
    protected ConstraintGroup additionalConstraints;
    /**
     * Values for the ? placeholders in placeholder order; cleared at the start of
     * handleConstraints, filled by addConstraint, then bound from index 1 by getResults.
     */
    protected Collection<Object> sqlConstraintsParameterList;

    protected int start;
    protected int count = -1;

    // Constructors
    public DirectoryObjectRequestGenerator(IDirectoryModule directoryModule, Class natureClass) {
        this.directoryModule = directoryModule;
        this.natureClass = natureClass;
        // Both groups start empty, so a fresh generator filters only on status and, for users, on
        // id > 2.
        constraints = new ConstraintGroup();
        additionalConstraints = new ConstraintGroup();
        sqlConstraintsParameterList = new ArrayList<>();
    }

    /**
     * Casts the stored IUser back to User; setConnectedUser only accepts a User, so values set
     * through it pass the cast.
     */
    public User getConnectedUser() {
        return (User) connectedUser;
    }

    public void setConnectedUser(User user) {
        this.connectedUser = user;
    }

    @Override
    public void addConstraint(Constraint constraint) {
        constraints.addConstraint(constraint);
    }

    public void addAdditionalConstraint(Constraint constraint) {
        additionalConstraints.addConstraint(constraint);
    }

    /**
     * Empties the main group, then the additional one; call clearAdditionalConstraints instead to
     * keep the main constraints.
     */
    public void clearConstraints() {
        constraints.clear();
        clearAdditionalConstraints();
    }

    @Override
    public void clearAdditionalConstraints() {
        additionalConstraints.clear();
    }

    public ConstraintGroup getConstraints() {
        return constraints;
    }

    public ConstraintGroup getAdditionalConstraints() {
        return additionalConstraints;
    }

    public boolean isColumnSortable(String columnName) {
        return true;
    }

    public boolean isColumnFilterable(String columnName) {
        return true;
    }

    public int getCountElements() {
        throw new UnsupportedMethodException();
    }

    public Map getGroupByCount(String columnName) {
        throw new UnsupportedMethodException();
    }

    /**
     * Assembles SELECT * FROM the nature table, the extension joins, the membership joins, the
     * WHERE clause and ORDER BY, in that order, because every join must come before WHERE. SQL and
     * module errors are logged and rethrown wrapped in SDKException, and the module, result set,
     * statement and connection are released in every case.
     */
    @Override
    public List getResults() {
        List cResult = new ArrayList();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        IBaseWorkflowModule iWorkflowModule = null;
        try {
            iWorkflowModule = ModulesFactory.getWorkflowModule();

            // The connection comes from the workflow module's data source reference named by
            // MAIN_VDOC_DS and is closed in the finally block.
            IDataSourceReference vdocDataSourceReference = iWorkflowModule.getDataSourceReference(MAIN_VDOC_DS);
            connection = vdocDataSourceReference.getConnection();

            String natureTableName = getNatureClassTableName(natureClass);
            String request = "SELECT * FROM " + natureTableName + " ";
            Collection<String> sysDirectoryTableList = getSysDirectoryTables();
            for (String extendedAttributesTable : sysDirectoryTableList) {
                // Each extension table's id equals the nature row's resourceTable_id, and a LEFT
                // join keeps objects that have no extension row. Example: for vdoc_user and a
                // table r_stoX this adds LEFT OUTER JOIN r_stoX ON r_stoX.id =
                // vdoc_user.resourceTable_id.
                request = request + " LEFT OUTER JOIN " + extendedAttributesTable + " ON " + extendedAttributesTable + ".id = " + natureTableName + ".resourceTable_id ";
                if (StringUtils.equals("r_stosysUser", extendedAttributesTable)) {
                    // Only r_stosysUser gets a second join, to its table with the Col suffix,
                    // matched on resource_id; this can give several rows per object, which the
                    // loop below collapses.
                    request = request + " LEFT OUTER JOIN " + extendedAttributesTable + "Col ON " + extendedAttributesTable + "Col.resource_id = " + natureTableName + ".resourceTable_id ";
                }
            }
            // Holds the WHERE text; inside this method it hides the field of the same name.
            StringBuffer constraints = new StringBuffer();
            StringBuffer newJOINs = new StringBuffer();
            // Must run before prepareStatement, because it clears and refills
            // sqlConstraintsParameterList to match the placeholders it writes.
            handleConstraints(natureTableName, constraints, newJOINs);
            if (newJOINs.length() > 0) {
                request = request + newJOINs;
            }
            request = request + constraints;

            // SORT by
            request = handleSortBy(natureTableName, request);

            preparedStatement = connection.prepareStatement(request);
            int parameterIndex = 1;
            // JDBC indexes start at 1; the n-th value of the list fills the n-th ? of the text.
            for (Object value : this.sqlConstraintsParameterList) {
                preparedStatement.setObject(parameterIndex, value);
                parameterIndex++;
            }
            resultSet = preparedStatement.executeQuery();

            // next() has already moved to the first row, so the do-while reads each row once; a
            // query with no row leaves cResult empty.
            if (resultSet.next()) {
                do {
                    // Column 1 is the first column of the nature table, because it is listed first
                    // in FROM and SELECT * keeps the FROM order. Each element becomes one Long, also
                    // when the joins give it several rows, and an empty result gives an empty list.
                    if (!cResult.contains(Long.valueOf(resultSet.getLong(1)))) {
                        // The contains check keeps the first occurrence and the order in which
                        // rows arrive, which follows the ORDER BY when one is set.
                        cResult.add(Long.valueOf(resultSet.getLong(1)));
                    }

                } while (resultSet.next());
            }
        } catch (SQLException | ModuleException e) {
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            LOG.error("Error in FileRequestGenerator getResults method : " + e.getClass() + " - " + message, e);
            // The cause stays inside SDKException; a null message is logged as an empty string.
            throw new SDKException(e);
        } finally {
            // Each close has its own try, so a failure closing one resource still lets the others
            // close.
            ModulesFactory.releaseModule(iWorkflowModule);
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } catch (SQLException ignored) {
            }
            try {
                if (preparedStatement != null) {
                    preparedStatement.close();
                }
            } catch (SQLException ignored) {
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ignored) {
            }
        }

        return cResult;
    }

    /**
     * Exact class equality is used, so a subinterface or an implementing class does not match; any
     * other class gives null.
     */
    protected String getNatureClassTableName(Class natureClass) {
        if (natureClass.equals(IUser.class)) {
            return "vdoc_user";
        } else if (natureClass.equals(IOrganization.class)) {
            return "vdoc_organization";
        } else if (natureClass.equals(ILocalization.class)) {
            return "vdoc_localization";
        } else if (natureClass.equals(IGroup.class)) {
            return "vdoc_group";
        } else {
            return null;
        }
    }

    /**
     * Resolves orderBy the same way addConstraint resolves a property name. Example: orderBy
     * lastName on vdoc_user appends ORDER BY vdoc_user.lastName, and with sortAsc false the text
     * ends in DESC. With a dotted name such as sysUser.login, the table part goes through
     * getSysDirectoryTable and gives r_stosysUser.login if no characters are removed. Only the
     * first two dot-separated parts are used.
     */
    protected String handleSortBy(String tableName, String request) {
        if (!StringUtils.isEmpty(getOrderBy())) {
            String completeName = getOrderBy();
            if (completeName.indexOf('.') > -1) {
                // Complex name
                String[] complexNamePartsTable = completeName.split("\\.");
                completeName = getSysDirectoryTable(complexNamePartsTable[0]) + "." + normalizeStandardAttributeName(complexNamePartsTable[1]);
            } else {
                completeName = tableName + "." + normalizeStandardAttributeName(completeName);
            }

            request = request + " ORDER BY " + completeName + " " + (isSortAsc() ? "" : "DESC");
        }
        return request;
    }

    /**
     * Recurses on getParent before appending this organization, so the path runs from the root
     * down, and the root's null parent ends the recursion with an empty string. Example: an
     * organization with id 7 under a root with id 3 gives Organization:3/Organization:7/ if the
     * ids print as 3 and 7.
     */
    protected String buildOrganizationSecurityPath(IOrganization organization) {
        if (organization != null) {
            return buildOrganizationSecurityPath(organization.getParent()) + "Organization:" + organization.getId().toString() + "/";
        } else {
            return "";
        }
    }

    /**
     * Writes the WHERE clause into bufferConstraints and the membership joins into newJoins.
     * Top-level constraints are joined by AND, and members of a ConstraintGroup are joined by that
     * group's operator: OR when it is 2, AND otherwise. Each writer leaves a trailing separator,
     * which the next condition follows or the end of this method trims.
     */
    protected void handleConstraints(String tableName, StringBuffer bufferConstraints, StringBuffer newJoins) {
        // Cleared here so that calling getResults again does not leave values from the previous
        // query ahead of the new placeholders.
        sqlConstraintsParameterList.clear();
        Collection<Constraint> constraintList = new ArrayList<>(constraints.getConstraints());
        // Main constraints come first, then additional ones, so placeholders and parameters follow
        // this same order.
        constraintList.addAll(additionalConstraints.getConstraints());
        // The status condition is always written, so every constraint can be preceded by AND; the
        // opening parenthesis is closed by the final append.
        bufferConstraints.append(" WHERE ( ").append(tableName).append(".status <> 0 ");

        // System users (id <= 2) are not retrieved
        if (tableName.equals("vdoc_user")) {
            bufferConstraints.append("AND vdoc_user.id > 2");
        }

        // The AND is written only when a constraint follows; if none of them adds text, it is
        // trimmed below.
        if (!constraintList.isEmpty()) {
            bufferConstraints.append(" AND ");
        }

        int indexConstraint = 0;
        for (Constraint constraint : constraintList) {
            if ((constraint instanceof ConstraintGroup)) {
                // Members of a nested group are numbered from 100, separately from the top-level
                // numbering that starts at 0. The number becomes the suffix of the membership join
                // alias built for group scopes. The members are enclosed together, so the group's
                // operator joins only them, and the group is ANDed with the rest.
                int indexSubConstraint = 100;
                int groupStart = bufferConstraints.length();
                bufferConstraints.append(" ( ");
                for (Constraint subConstraint : ((ConstraintGroup) constraint).getConstraints()) {
                    addConstraint(((ConstraintGroup) constraint).getGroupOperator(), subConstraint, tableName, bufferConstraints, newJoins, indexSubConstraint);
                    indexSubConstraint++;
                }
                // A group whose members add no condition adds nothing.
                int groupEnd = bufferConstraints.lastIndexOf(2 == ((ConstraintGroup) constraint).getGroupOperator() ? " OR " : " AND ");
                // groupEnd is the last separator a member wrote; only when it lies after the
                // group's own opening does the group hold a condition. Example with operator 2 and
                // two property members: ( t.a = ? OR t.b = ? OR is cut at the last OR and becomes
                // ( t.a = ? OR t.b = ? ) AND.
                if (groupEnd > groupStart) {
                    bufferConstraints.setLength(groupEnd);
                    bufferConstraints.append(" ) AND ");
                } else {
                    // Rewinds to before the opening parenthesis, so an empty group leaves no text;
                    // the AND written before it is then followed by the next constraint or
                    // trimmed.
                    bufferConstraints.setLength(groupStart);
                }
            } else {
                // Top-level constraints are passed operator 1, so addConstraint ends each of them
                // with AND.
                addConstraint(1, constraint, tableName, bufferConstraints, newJoins, indexConstraint);
            }
            // Counts every top-level constraint, groups and constraints that add no text included,
            // so top-level membership join aliases never repeat.
            indexConstraint++;
        }
        // Remove trailing AND /OR
        if (bufferConstraints.toString().endsWith("AND ")) {
            // delete(length - 5, length - 1) removes the space and AND but keeps the final space.
            // Example: "= ? AND " becomes "= ? " before the closing parenthesis is appended.
            bufferConstraints.delete(bufferConstraints.length() - 5, bufferConstraints.length() - 1);
        }
        if (bufferConstraints.toString().endsWith("OR ")) {
            // The same trim for OR, which is one character shorter.
            bufferConstraints.delete(bufferConstraints.length() - 4, bufferConstraints.length() - 1);
        }

        bufferConstraints.append(" ) ");
    }

    /**
     * Same recursion as buildOrganizationSecurityPath but with the Localization: prefix; a null
     * localization gives an empty string.
     */
    protected String buildLocalizationSecurityPath(ILocalization localization) {
        if (localization != null) {
            return buildLocalizationSecurityPath(localization.getParent()) + "Localization:" + localization.getId().toString() + "/";
        } else {
            return "";
        }
    }

    /**
     * Cleans the name with TableHelper, then caps it at 26 characters. Example: a 30-character
     * cleaned name keeps its first 26 characters, and one of 26 or fewer is returned unchanged.
     */
    protected String normalizeStandardAttributeName(String columnName) {
        columnName = TableHelper.removeInvalidCharacters(columnName);

        if (columnName.length() > 26) {
            columnName = columnName.substring(0, 26);
        }

        return columnName;
    }

    /**
     * Codes 19 and 21 throw NotImplementedException, and any unlisted code throws
     * IllegalArgumentException; both are unchecked and pass out of addConstraint and getResults
     * without being wrapped.
     */
    protected String getSQLOperator(int operator) {
        String sqlOperator = "";
        switch (operator) {
        case 1:
            sqlOperator = " = ";
            break;
        case 3:
            sqlOperator = " > ";
            break;
        case 4:
            sqlOperator = " >= ";
            break;
        case 5:
            sqlOperator = " < ";
            break;
        case 2:
            sqlOperator = " <> ";
            break;
        case 6:
            sqlOperator = " <= ";
            break;
        case 14:
            sqlOperator = " LIKE ";
            break;
        case 20:
            sqlOperator = " NOT LIKE ";
            break;
        case 19:
        case 21:
            throw new NotImplementedException();

        default:
            throw new IllegalArgumentException("Value not supported : '" + operator + "'");
        }
        return sqlOperator;
    }

    /**
     * Appends one constraint's condition, then OR when groupContraintOperator is 2 or AND
     * otherwise, and adds its bound values to sqlConstraintsParameterList in placeholder order.
     * indexConstraint is used only to name the membership join for group scopes. A constraint that
     * matches none of the three handled types appends nothing.
     */
    public void addConstraint(int groupContraintOperator, Constraint constraint, String tableName, StringBuffer bufferConstraints, StringBuffer newJoins, int indexConstraint) {
        String completeName = "";

        if ((constraint instanceof PropertyConstraint)) {
            PropertyConstraint propertyConstraint = (PropertyConstraint) constraint;
            completeName = propertyConstraint.getCompleteName();

            // A dotted name is resolved against an extension table through getSysDirectoryTable; a
            // bare name against the nature table.
            if (completeName.indexOf('.') > -1) {
                // Complex name
                String[] complexNamePartsTable = completeName.split("\\.");
                completeName = getSysDirectoryTable(complexNamePartsTable[0]) + "." + normalizeStandardAttributeName(complexNamePartsTable[1]);
            } else {
                completeName = tableName + "." + normalizeStandardAttributeName(completeName);
            }
            String operator = getSQLOperator(propertyConstraint.getOperator());
            // The value is never put into the text; it is bound to this ? from the parameter list.
            bufferConstraints.append(" " + completeName + " " + operator + " ? ");
            if (2 == groupContraintOperator) {
                bufferConstraints.append(" OR ");
            } else {
                bufferConstraints.append(" AND ");
            }
            sqlConstraintsParameterList.add(propertyConstraint.getValue());
        } else if ((constraint instanceof ScopeConstraint)) {
            if ((((ScopeConstraint) constraint).getScope() instanceof IOrganization)) {
                IOrganization organization = (IOrganization) ((ScopeConstraint) constraint).getScope();
                // Users are filtered on organization_id, organizations by a securityPath prefix,
                // and other nature classes get no text and no value.
                if (natureClass.equals(IUser.class)) {
                    Collection<? extends IOrganization> subOrganizations = organization.getOrganizations();
                    boolean hasChild = true;
                    // hasChild only chooses between IN and =; both forms bind the organization's
                    // own id.
                    if (subOrganizations.isEmpty()) {
                        hasChild = false;
                    }
                    if (hasChild) {
                        bufferConstraints.append('(');
                        // Example with two sub-organizations: ( organization_id IN( ? , ? , ? ))
                        // with values [organization, first sub, second sub]; the organization's id
                        // goes first to match the first ?.
                        bufferConstraints.append(" organization_id IN( ? ");
                        sqlConstraintsParameterList.add(organization.getId().toLong());
                        for (IOrganization subOrganization : subOrganizations) {
                            bufferConstraints.append(", ? ");
                            sqlConstraintsParameterList.add(Long.valueOf(subOrganization.getId().toLong()));
                        }
                        bufferConstraints.append("))");
                        if (2 == groupContraintOperator) {
                            bufferConstraints.append(" OR ");
                        } else {
                            bufferConstraints.append(" AND ");
                        }
                    } else {
                        bufferConstraints.append(" organization_id = ? ");
                        if (2 == groupContraintOperator) {
                            bufferConstraints.append(" OR ");
                        } else {
                            bufferConstraints.append(" AND ");
                        }
                        sqlConstraintsParameterList.add(organization.getId().toLong());
                    }
                } else if (natureClass.equals(IOrganization.class)) {
                    // The path goes into the SQL text rather than being bound, so no value is
                    // added; the trailing % matches every securityPath that starts with the
                    // organization's path.
                    bufferConstraints.append(" " + tableName + ".securityPath LIKE '" + buildOrganizationSecurityPath(organization) + "%' ");
                    if (2 == groupContraintOperator) {
                        bufferConstraints.append(" OR ");
                    } else {
                        bufferConstraints.append(" AND ");
                    }
                }
            } else if ((((ScopeConstraint) constraint).getScope() instanceof ILocalization)) {
                ILocalization localization = (ILocalization) ((ScopeConstraint) constraint).getScope();
                if (natureClass.equals(IUser.class)) {
                    // Users match only the localization's own id; no sub-localizations are looked
                    // up here.
                    bufferConstraints.append(" localization_id = ? ");
                    if (2 == groupContraintOperator) {
                        bufferConstraints.append(" OR ");
                    } else {
                        bufferConstraints.append(" AND ");
                    }
                    sqlConstraintsParameterList.add(localization.getId().toLong());
                } else if (natureClass.equals(ILocalization.class)) {
                    // The same prefix match as for organizations, built by
                    // buildLocalizationSecurityPath, with the column written without a table
                    // prefix.
                    bufferConstraints.append(" securityPath LIKE '" + buildLocalizationSecurityPath(localization) + "%' ");
                    if (2 == groupContraintOperator) {
                        bufferConstraints.append(" OR ");
                    } else {
                        bufferConstraints.append(" AND ");
                    }
                }
            } else if ((((ScopeConstraint) constraint).getScope() instanceof IGroup)) {
                IGroup group = (IGroup) ((ScopeConstraint) constraint).getScope();
                if (natureClass.equals(IUser.class)) {
                    // Each group scope gets its own alias, suffixed with indexConstraint, so two
                    // group scopes each test a separate membership row. As a LEFT join it can give
                    // one row per membership, which getResults reduces to one value.
                    newJoins.append(" LEFT OUTER JOIN vdoc_user_vdoc_group AS  vdoc_user_vdoc_group_" + indexConstraint + " ON vdoc_user_vdoc_group_" + indexConstraint + ".members_id = vdoc_user.id ");
                    boolean hasChildrenGroup = false;
                    int index = 0;
                    // The parenthesis opens only before the first child; each child writes
                    // parents_id = ? OR, and its id is pushed in the same order.
                    for (IGroup childGroup : group.getChildren()) {
                        if (index == 0) {
                            bufferConstraints.append(" ( ");
                        }
                        bufferConstraints.append(" vdoc_user_vdoc_group_" + indexConstraint + ".parents_id = ? OR ");
                        sqlConstraintsParameterList.add(childGroup.getId().toLong());
                        hasChildrenGroup = true;
                        index++;
                    }
                    if (hasChildrenGroup) {
                        // Closes the list with the group's own id. Example with children A and B
                        // at index 0: ( vdoc_user_vdoc_group_0.parents_id = ? OR … = ? OR … = ? )
                        // with values [A, B, group].
                        bufferConstraints.append(" vdoc_user_vdoc_group_" + indexConstraint + ".parents_id = ? ) ");
                        if (2 == groupContraintOperator) {
                            bufferConstraints.append(" OR ");
                        } else {
                            bufferConstraints.append(" AND ");
                        }
                    } else {
                        bufferConstraints.append(" vdoc_user_vdoc_group_" + indexConstraint + ".parents_id = ? ");
                        if (2 == groupContraintOperator) {
                            bufferConstraints.append(" OR ");
                        } else {
                            bufferConstraints.append(" AND ");
                        }
                    }
                    // Added after any child ids, to match the last ? written in either branch
                    // above.
                    sqlConstraintsParameterList.add(group.getId().toLong());
                }
            } else {
                // Scopes other than organization, localization or group are refused with
                // UnauthorizedException.
                throw new UnauthorizedException();
            }
        } else if ((constraint instanceof StaticConstraint)) {
            StaticConstraint staticConstraint = (StaticConstraint) constraint;
            // The static SQL is inserted as is and binds no value, so it must contain no ? of its
            // own, or every later value would bind to the wrong position.
            bufferConstraints.append(" " + staticConstraint.getSqlConstraint() + " ");
            if (2 == groupContraintOperator) {
                bufferConstraints.append(" OR ");
            } else {
                bufferConstraints.append(" AND ");
            }
        }
    }

    /**
     * Lists the data tables of the resource definitions in the sys_Directory catalog of the
     * directory project, read with a context for the sysadmin login. A ModuleException is logged
     * and the tables found so far are returned, possibly none, and getResults then runs without
     * those joins. Both modules are released in every case.
     */
    protected Collection<String> getSysDirectoryTables() {
        ArrayList<String> directoryTables = new ArrayList<>();
        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        IProjectModule projectModule = Modules.getProjectModule();
        try {
            IContext context = workflowModule.getContextByLogin("sysadmin");
            IProject directoryProject = (IProject) projectModule.getElementByProtocolURI("uril://vdoc/project//sys_DirectoryProject");
            ICatalog directoryCatalog = workflowModule.getCatalog(context, "sys_Directory", 4, directoryProject);

            Collection<? extends IResourceDefinition> resourceDefinitionList = workflowModule.getResourceDefinitions(context, directoryCatalog);
            for (IResourceDefinition iResourceDefinition : resourceDefinitionList) {
                // Casts to ResourceDefinition to read the stored table name; a blank name falls
                // back to the name that getSysDirectoryTable derives.
                String dataTableName = ((ResourceDefinition) iResourceDefinition).getDataTableName();
                if (org.apache.commons.lang.StringUtils.isBlank(dataTableName)) {
                    dataTableName = getSysDirectoryTable(iResourceDefinition.getName());
                }
                directoryTables.add(dataTableName);
            }
        } catch (ModuleException e) {
            LOG.error("Can't find sysDirectoryTables", e);
        } finally {
            Modules.releaseModule(projectModule);
            Modules.releaseModule(workflowModule);
        }
        return directoryTables;
    }

    /**
     * Names that already start with r_sto are returned unchanged. Others are cleaned by
     * TableHelper, cut to 15 characters and prefixed, so derived names are at most 20 characters
     * long. Example: sysUser gives r_stosysUser if no characters are removed, the table that
     * getResults joins a second time.
     */
    protected String getSysDirectoryTable(String resourceDefinitionName) {
        String tableName = resourceDefinitionName;
        if (!tableName.startsWith("r_sto")) {
            tableName = TableHelper.removeInvalidCharacters(resourceDefinitionName);
            if (tableName.length() > 15) {
                tableName = tableName.substring(0, 15);
            }
            tableName = "r_sto" + tableName;
        }
        return tableName;
    }

    public boolean isSecured() {
        throw new NotImplementedException("");
    }

    public void setSecured(boolean secured) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderBy() {
        return this.orderBy;
    }

    @Override
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public int getStart() {
        return this.start;
    }

    @Override
    public void setStart(int start) {
        this.start = start;
    }

    public boolean isSortAsc() {
        return this.sortAsc;
    }

    @Override
    public void setSortAsc(boolean flag) {
        this.sortAsc = flag;
    }

    public Object evaluateFunctionValue(String function) {
        throw new UnsupportedMethodException();
    }

    public Map<String, Property> getCatalogProperties() {
        throw new UnsupportedMethodException();
    }

    public Collection<String> getColumnsToDisplay() {
        throw new UnsupportedMethodException();
    }

    public void setColumnsToDisplay(Collection<String> columns) {
        throw new UnsupportedMethodException();
    }

    public Catalog getCurrentCatalog() {
        throw new UnsupportedMethodException();
    }

    public ResourceDefinition getCurrentResourceDefinition() {
        throw new UnsupportedMethodException();
    }

    public String getLanguage() {
        throw new UnsupportedMethodException();
    }

    public void setLanguage(String lang) {
        throw new UnsupportedMethodException();
    }

    public String getMainTable() {
        throw new UnsupportedMethodException();
    }

    public int getSelectColumnIndex(String columnName) {
        throw new UnsupportedMethodException();
    }

    public Map<String, Integer> getSelectColumnsIndexes() {
        throw new UnsupportedMethodException();
    }

    public WorkflowContainer getCurrentWorkflowContainer() {
        throw new UnsupportedMethodException();
    }
}

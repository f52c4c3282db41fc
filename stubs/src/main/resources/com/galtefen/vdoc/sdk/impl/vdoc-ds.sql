-- Stand-in for the host's directory tables in the vdoc-ds database (H2), with the directory's first rows.
CREATE SEQUENCE IF NOT EXISTS vdoc_directory_seq START WITH 10;
CREATE TABLE IF NOT EXISTS vdoc_organization (id BIGINT PRIMARY KEY, status INT DEFAULT 1 NOT NULL, resourceTable_id BIGINT,
  name VARCHAR(255), label VARCHAR(255), description VARCHAR(4000), customType VARCHAR(255), skin VARCHAR(255),
  parent_id BIGINT, securityPath VARCHAR(4000));
CREATE TABLE IF NOT EXISTS vdoc_localization (id BIGINT PRIMARY KEY, status INT DEFAULT 1 NOT NULL, resourceTable_id BIGINT,
  name VARCHAR(255), label VARCHAR(255), parent_id BIGINT, securityPath VARCHAR(4000));
CREATE TABLE IF NOT EXISTS vdoc_user (id BIGINT PRIMARY KEY, status INT DEFAULT 1 NOT NULL, resourceTable_id BIGINT,
  login VARCHAR(255), firstName VARCHAR(255), lastName VARCHAR(255), email VARCHAR(255), userFunction VARCHAR(255),
  language VARCHAR(20), organization_id BIGINT, localization_id BIGINT);
CREATE TABLE IF NOT EXISTS vdoc_group (id BIGINT PRIMARY KEY, status INT DEFAULT 1 NOT NULL, resourceTable_id BIGINT,
  name VARCHAR(255), label VARCHAR(255), parent_id BIGINT);
CREATE TABLE IF NOT EXISTS vdoc_user_vdoc_group (members_id BIGINT, parents_id BIGINT);
CREATE TABLE IF NOT EXISTS vdoc_organization_vdoc_group (organizations_id BIGINT, groups_id BIGINT);
CREATE TABLE IF NOT EXISTS vdoc_permission (element VARCHAR(255), user_id BIGINT, permission INT);
CREATE TABLE IF NOT EXISTS r_stosysUser (id BIGINT PRIMARY KEY, Liste1 VARCHAR(255));
CREATE TABLE IF NOT EXISTS r_stosysUserCol (id BIGINT PRIMARY KEY, resource_id BIGINT);
CREATE TABLE IF NOT EXISTS r_stosysGroup (id BIGINT PRIMARY KEY);
MERGE INTO vdoc_organization (id, name, label, securityPath) KEY (id) VALUES (1, 'DefaultOrganization', 'Default organization', 'Organization:1/');
MERGE INTO vdoc_localization (id, name, label, securityPath) KEY (id) VALUES (1, 'DefaultLocalization', 'Default localization', 'Localization:1/');
MERGE INTO vdoc_user (id, login, firstName, lastName, language, organization_id, localization_id) KEY (id)
  VALUES (1, 'sysadmin', '', 'sysadmin', 'en', 1, 1);
